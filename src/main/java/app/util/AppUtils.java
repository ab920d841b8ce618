package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.core.AppHub;
import app.base.BaseDialogView;

import ps.intro.GSHAREtv.R;
import ps.intro.GSHAREtv.model.LoginModel;

public abstract class AppUtils {

    /**
     * avatar must not be null, since a switch on a null String throws NullPointerException.
     * Unknown names return -1.
     */
    public static int getAvatarResource(String avatar) {
        switch (avatar) {
            case "woman":
                return R.drawable.avatar_woman;
            case "man":
            case "default":
                return R.drawable.avatar_man;
            case "kids":
                return R.drawable.avatar_kids;
            case "avatar_4":
                return R.drawable.avatar_caucasian;
            case "avatar_5":
                return R.drawable.avatar_female;
            case "avatar_6":
                return R.drawable.avatar_engineer;
            case "avatar_7":
                return R.drawable.avatar_asian;
            case "avatar_8":
                return R.drawable.avatar_african;
            case "avatar_9":
                return R.drawable.avatar_manager;
            case "add":
                return R.drawable.ic_add_black_24dp;
            default:
                return -1;
        }
    }


    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        // getActiveNetworkInfo returns null when no network is active.
        return networkInfo != null && (networkInfo.isAvailable() && networkInfo.isConnectedOrConnecting());
    }

    public static String getStoredValue(String key) {
        return loadStringMap().get(key);
    }

    // 15-character id built from the lengths of the build properties
    public static String buildDeviceId() {
    	// Each build property adds one digit, its length mod 10; a 12-character BOARD adds "2".
    	return "35" + (Build.BOARD.length()%10)+ (Build.BRAND.length()%10) + 
	            (Build.CPU_ABI.length()%10) + (Build.DEVICE.length()%10) + 
	            (Build.DISPLAY.length()%10) + (Build.HOST.length()%10) + 
	            (Build.ID.length()%10) + (Build.MANUFACTURER.length()%10) + 
	            (Build.MODEL.length()%10) + (Build.PRODUCT.length()%10) + 
	            (Build.TAGS.length()%10) + (Build.TYPE.length()%10) + 
	            (Build.USER.length()%10);
    }
    
    /**
     * The stored preference wins over everything else, so the first id ever saved is returned on
     * every later call.
     */
    public static String getSerialNumber(Context context) {
    	String storedValue = AppHub.AppPreferences.serialNumber().get();
    	if(!TextUtils.isEmpty(storedValue)){
    		Log.i("SN From SP", storedValue);
    		return storedValue;
    	}
    			
    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
    		String serialNumber = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    		
            if(!TextUtils.isEmpty(serialNumber)){
            	AppHub.AppPreferences.serialNumber().put(serialNumber);
        		Log.i("SN frm secure", serialNumber);
        		return serialNumber;
        	}
    		
    		String serial = AppUtils.buildDeviceId();
    		AppHub.AppPreferences.serialNumber().put(serial);
    		Log.i("SN frm getDeviceIDshort", serial);
    		return serial;
        }else{
        	String serial;
        	String buildSerial = Build.SERIAL;
        	if (buildSerial.equals("unknown")) {
        		serial = AppUtils.buildDeviceId();
        		AppHub.AppPreferences.serialNumber().put(serial);
        		Log.i("SN frm getDeviceIDshort", serial);
        		return serial;
			}
        	
        	if(!TextUtils.isEmpty(buildSerial)){
        		serial = buildSerial;
        		AppHub.AppPreferences.serialNumber().put(serial);
        		Log.i("SN frm Build.SERIAL", serial);
        		return serial;
        	}
        	
        	// This fallback is not stored, so the next call tries every source again.
        	return "NULL00000";
        }
    	
    }


    /**
     * Returns a new map that is not stored, so changes last only if passed to saveStringMap. An
     * empty preference gives an empty map.
     */
    public static HashMap<String, String> loadStringMap() {
        Gson gson = new Gson();
        String storedHashMapString = AppHub.AppPreferences.stringMap().get();
        if (storedHashMapString.isEmpty()) return new HashMap<>();

        java.lang.reflect.Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();
        HashMap<String, String> storedMap = gson.fromJson(storedHashMapString, type);

        return storedMap;


    }

    public static HashMap<String, Long> loadLongMap() {
        Gson gson = new Gson();
        String storedHashMapString = AppHub.AppPreferences.longMap().get();
        if (storedHashMapString.isEmpty()) return new HashMap<>();

        java.lang.reflect.Type type = new TypeToken<HashMap<String, Long>>() {
        }.getType();
        HashMap<String, Long> storedMap = gson.fromJson(storedHashMapString, type);

        return storedMap;


    }

    public static String getMacAddress(String interfaceName) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (interfaceName != null) {
                    if (!intf.getName().equalsIgnoreCase(interfaceName)) continue;
                }
                byte[] mac = intf.getHardwareAddress();
                // Only the first interface that passes the name filter is examined. With a null
                // name that is the first interface listed, and if it has no hardware address the
                // result is "" without trying the others.
                if (mac == null) return "";
                StringBuilder buf = new StringBuilder();
                for (int idx = 0; idx < mac.length; idx++)
                    buf.append(String.format("%02X:", mac[idx]));
                if (buf.length() > 0) buf.deleteCharAt(buf.length() - 1);
                return buf.toString();
            }
        } catch (Exception ex) {
        } 
        // Any failure while listing interfaces, or no interface with that name, gives "".
        return "";
    }

    
    /**
     * Returns null when the stored login data cannot be parsed.
     */
    public static LoginModel loadLoginModel(Class<LoginModel> clazz) {
        ObjectMapper mapper = new ObjectMapper();
        try {
            return mapper.readValue(AppHub.AppPreferences.loginData().get(), clazz);
        } catch (JsonProcessingException exx) {
            return null;
        }
    }

    public static String getDefaultMacAddress() {
        //try eth0 interface
        String interfaceName = "eth0";
        String mac = getMacAddress(interfaceName);
        // An empty result or exactly this address from eth0 switches the lookup to wlan0.
        if (mac.isEmpty() || mac.equals("02:03:05:07:34:2A"))
            //try wlan0 interface otherwise
            mac = getMacAddress("wlan0");

        return mac;
    }
    
    public static String getCachedMacAddress(Context context) {
        String mac = AppHub.AppPreferences.macAddress().get();
        
        // An empty lookup result is stored too, but it is still blank, so the next call looks
        // again.
        if(mac.trim().length() ==0 ) {
        	mac = getDefaultMacAddress();
        	AppHub.AppPreferences.macAddress().put(mac);
        }
 
        return mac;
    }

    /**
     * Every {user} and {pass} is replaced, so "live/{user}/{pass}/7" becomes "live/u1/p1/7". Login
     * data must have been saved before this is called.
     */
    public static String fillStreamUrl(String urlFormat) {

        Log.i("STREAM URL", "" + urlFormat);
        LoginModel model = AppUtils.loadLoginModel(LoginModel.class);
        return urlFormat.replace("{user}", model.getUsername()).replace("{pass}", model.getPassword());
    }

    public static void hideKeyboard(Activity a) {
        if (a != null) {
            InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (a.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(a.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    public static void removeKeysContaining(String key) {

        Set<String> keysToBeRemoved = new HashSet<String>();
        HashMap<String, String> map = AppUtils.loadStringMap();

        for (String keys : map.keySet()) {
            // This is a substring match, so an empty key matches and removes every entry.
            if (keys.contains(key))
                keysToBeRemoved.add(keys);
        }
        // Keys are collected first and removed afterwards, because removing them from the key set
        // during the loop would throw ConcurrentModificationException.
        map.keySet().removeAll(keysToBeRemoved);

        saveStringMap(map);
    }

    public static boolean hasCachedValue(String key, boolean forcedUpdate) {
        if (forcedUpdate) {
            // A forced update always reports a miss so callers fetch again.
            return false;
        } else {
            return loadStringMap().containsKey(key);
        }
    }

    /**
     * XORs each char with the key char at i % key length, so the key repeats over long messages.
     * Applying it twice with the same key returns the original text. An empty key with a non-empty
     * message divides by zero, which the catch turns into null.
     */
    public static String xorCipher(String Message, String Key) {

        try {
            if (Message == null || Key == null) return null;

            char[] keys = Key.toCharArray();
            char[] mesg = Message.toCharArray();

            int ml = mesg.length;
            int kl = keys.length;
            char[] newmsg = new char[ml];

            for (int i = 0; i < ml; i++) {
                newmsg[i] = (char) (mesg[i] ^ keys[i % kl]);
            }

            return (new String(newmsg));
        } catch (Exception e) {
            return null;
        }

    }


    /**
     * The JSON replaces the whole stored string map.
     */
    public static void saveStringMap(Object tempMap) {
        Gson gson = new Gson();
        String json = gson.toJson(tempMap);
        AppHub.AppPreferences.stringMap().put(json);
    }

    public static void saveLongMap(Object tempMap) {
        Gson gson = new Gson();
        String json = gson.toJson(tempMap);
        AppHub.AppPreferences.longMap().put(json);
    }

    public static void saveLoginData(String json) {
        AppHub.AppPreferences.loginData().put(json);
    }

    public static void putCachedValue(String key, String value) {
        HashMap<String, String> tempMap = loadStringMap();
        tempMap.put(key, value);
        saveStringMap(tempMap);
    }


    public static AlertDialog showBottomSheet(Context context, BaseDialogView newInstance, boolean fullScreen, boolean cancelable) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MaterialDialogSheet);
        builder.setView(newInstance);
        AlertDialog dialog = builder.create();
        // cancelable controls both the back button and touches outside the dialog.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        // A transparent window background leaves only the view's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        if (fullScreen) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        dialog.show();
        // The view gets the dialog only after it is shown.
        newInstance.setDialog(dialog);
        return dialog;


    }

    public static AlertDialog showBottomSheetWithAnimation(Context context, BaseDialogView newInstance, boolean isAnimation, boolean fullScreen, boolean cancelable) {

        AlertDialog.Builder builder;
        if (isAnimation) {
            builder = new AlertDialog.Builder(context, R.style.MaterialDialogSheet);
        } else {
            builder = new AlertDialog.Builder(context, R.style.MaterialDialogSheet_withoutAnimation);
        }

        builder.setView(newInstance);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        if (fullScreen) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        dialog.show();
        newInstance.setDialog(dialog);
        return dialog;


    }


    public static boolean validateField(Context context, EditText emailInput, EditText passInput, ValidationRule validationRule) {

        String error;

        // Every rule checks emailInput and puts its error there. passInput is read only by
        // confirm_pass.
        switch (validationRule) {

            case pass:
                // The blank check trims spaces, but the length check counts them.
                if (TextUtils.isEmpty(emailInput.getText().toString().trim()) ||
                        emailInput.getText().length() < 6) {
                    error = context.getResources().getString(R.string.too_small);
                } else {
                    return true;
                }
                break;
            case phone:
                if (TextUtils.isEmpty(emailInput.getText().toString().trim()) ||
                        emailInput.getText().length() != 14) {
                    error = context.getResources().getString(R.string.add_correct_phone_num);
                } else {
                    return true;
                }
                break;
            case confirm_pass:
                if (!emailInput.getText().toString().equals(passInput.getText().toString())) {
                    error = context.getResources().getString(R.string.similar_pass);
                } else {
                    return true;
                }
                break;
            case email:
                if (TextUtils.isEmpty(emailInput.getText().toString().trim()) ||
                        !isValidEmail(emailInput.getText())) {
                    error = context.getResources().getString(R.string.correct_email);
                } else
                    return true;
                break;

            case GENERAL:
                if (TextUtils.isEmpty(emailInput.getText().toString().trim())) {
                    error = context.getResources().getString(R.string.required_field);
                } else {
                    return true;
                }
                break;
            default:
                return true;

        }

        emailInput.setError(error);
        return false;
    }

    public static final boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        }
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public static void showConfirmDialog(Context context, String title, String content, DialogInterface.OnClickListener proceed, DialogInterface.OnClickListener cancel) {
        try {
            AlertDialog.Builder dialog_builder = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog);

            dialog_builder.setTitle(title).setMessage(content);
            dialog_builder.setNegativeButton(R.string.txt_cancel, cancel)
                    .setPositiveButton(R.string.txt_ok, proceed);
            AlertDialog dialog = dialog_builder.create();

            dialog.show();

        } catch (Exception e) {
            // Failures while building or showing the dialog are only logged. String.valueOf keeps
            // a null message from throwing.
            Log.e("TAG", String.valueOf(e.getMessage()));
        }
    }

    public enum ValidationRule {
        GENERAL, pass, phone, confirm_pass, email
    }
}
