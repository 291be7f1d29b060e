/*
 * Detects shakes from the accelerometer and notifies the registered OnShakeListener. The
 * constructor registers for sensor updates at once, and samples arriving less than 70 ms after the
 * last accepted one are skipped. Each accepted sample measures the change in acceleration since
 * the previous one, divided by the elapsed time, against a threshold. stop unregisters the
 * listener.
 */
package com.pelterel.igvault.sharking;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 检测手机摇一摇的类，检测到晃动时调用回调方法。
 */
public class ShakeListener implements SensorEventListener {
	private static final int UPDATE_INTERVAL_TIME = 70;
	private SensorManager sensorManager;// 定义sensorManager对象
	private Sensor sensor;// 定义sensor对象
	private long lastUpdateTime;// 上次检测时间
	// 定义三个值，用于前一个值
	private float lastX;
	private float lastY;
	private float lastZ;
	private static final int SPEED_THRESHOLD = 3500;// 传感器敏感度，数值越小越敏感
	private OnShakeListener onShakeListener;
	private Context mContext;

	public ShakeListener(Context mContext) {
		this.mContext = mContext;
		start();
	}

	/**
	 * 手机晃动监听
	 */
	public void setOnShakeListener(OnShakeListener onShakeListener) {
		this.onShakeListener = onShakeListener;
	}

	public void start() {// 开启监听
		sensorManager = (SensorManager) mContext
				.getSystemService(Context.SENSOR_SERVICE);// 获得传感器管理器
		if (sensorManager != null) {// 获得加速度传感器（TYPE_ACCELEROMETER）
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
		// Without an accelerometer nothing is registered, so no shake is ever reported.
		if (sensor != null) {// 注册监听器
			sensorManager.registerListener(this, sensor,
					SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void stop() {// 停止检测
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		long currentUpdateTime = System.currentTimeMillis();
		// On the first event lastUpdateTime is 0, so the interval is the whole clock value and the
		// speed is negligible; that sample only seeds lastX, lastY and lastZ.
		long timeInterval = currentUpdateTime - lastUpdateTime;
		if (timeInterval < UPDATE_INTERVAL_TIME)
			return;
		lastUpdateTime = currentUpdateTime;
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		float deltaX = x - lastX;
		float deltaY = y - lastY;
		float deltaZ = z - lastZ;
		lastX = x;
		lastY = y;
		lastZ = z;
		// For example, deltas of 3, 4 and 0 over 100 ms give 5 / 100 * 10000 = 500, which is below
		// the threshold.
		double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ
				* deltaZ)
				/ timeInterval * 10000;
		// 达到速度阀值，发出提示
		if (speed >= SPEED_THRESHOLD) {
			// setOnShakeListener must have been called before a fast enough sample arrives, or
			// this call throws.
			onShakeListener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

}
