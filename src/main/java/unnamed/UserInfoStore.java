package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelterel.igvault.entity.CustomerAccount;

import java.util.Map;

/**
 * Reads and writes an account's email and token in the private "user_info" preferences file.
 */
public class UserInfoStore {

	private Context context;
	private SharedPreferences sp;
	
	public UserInfoStore(Context context) {
		this.context = context;
	}
	
	public CustomerAccount getInfo() {
		CustomerAccount account = new CustomerAccount();
		sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		Map<String, String> data = (Map<String, String>) sp.getAll();
		// An empty file gives null rather than an empty account, and any missing key gives a null
		// field.
		if (data!=null && data.size()>0) {
			account.setCus_email(data.get("cus_email"));
			account.setToken(data.get("token"));
			account.setPwd(data.get("pwd"));
		} else {
			account = null;
		}
		return account;
	}
	
	public void saveInfo(CustomerAccount account, String pwd) {
		sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("token", account.getToken());
		// Only the token and email are written, and any stored pwd entry is removed, so a later
		// getInfo returns a null password.
		editor.remove("pwd");
		editor.putString("cus_email", account.getCus_email());
		editor.commit();
	}
	
}
