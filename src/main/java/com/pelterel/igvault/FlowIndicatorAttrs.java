/*
 * Holds index constants and an id array for a FlowIndicator styled attribute set; each constant is
 * a position in the FlowIndicator array.
 */
package com.pelterel.igvault;

public final class FlowIndicatorAttrs {

    /** Number of points */
    public static final int FlowIndicator_count = 0;

    /** space between each point */
    public static final int FlowIndicator_space = 1;

    /** size of each point */
    public static final int FlowIndicator_point_size = 2;

    /** selected color of point */
    public static final int FlowIndicator_point_seleted_color = 3;

    /** normal of color of point */
    public static final int FlowIndicator_point_normal_color = 4;

    /** radius of each point */
    public static final int FlowIndicator_point_radius = 5;
    /**
     * Order matters: FlowIndicator_point_size is 2, so it selects the third entry here, and
     * reordering the entries would shift every index.
     */
    public static final int[] FlowIndicator = new int[] {
        2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973
    };

}
