/*
 * Stores the logged-in user's profile and token, along with several app flags, in one preferences
 * file. saveUserInfo flattens a UserInfo and its User into separate keys, and getUserInfo rebuilds
 * them, supplying defaults for absent keys and parsing the birth date back from yyyy-MM-dd text.
 * The other methods read or write single flags, tip counters and per-music image key lists. All of
 * them go through the prefs and shared editor that the lazily built singleton creates.
 */
package com.fennelin.parenting.data.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.fennelin.parenting.Fennelin;
import com.fennelin.parenting.data.bean.User;
import com.fennelin.parenting.data.bean.UserInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Singleton over the "fennelin_music" preferences file. One shared editor serves every write, and
 * each setter commits synchronously before returning.
 */
public class UserPrefs {
    private Context context;

    private SharedPreferences prefs;
    /**
     * Reused for every write: puts accumulate in it until the next commit, whichever method issues
     * that commit.
     */
    private SharedPreferences.Editor editor;
    private static UserPrefs instance;

    private static final String TAG = UserPrefs.class.getSimpleName();
    private String userIdKey = "user_id";
    private String tokenKey = "user_token";
    private String phoneKey = "user_phone";
    private String passwordKey = "user_password";
    private String nameKey = "user_name";
    private String sexKey = "user_sex";
    private String typeKey = "user_type";
    private String bloodKey = "user_blood";
    private String birthDateKey = "user_birth_date";
    private String headPicKey = "user_head_pic";
    private String babyTitleKey = "user_baby_title";
    private String signKey = "user_sign";
    private String zodiacKey = "user_zodica";
    private String statusKey = "user_status";
    private String ageSectionTypeKey = "user_ageSectionType";
    private String modifySignatureKey = "user_modifySignature";

    /**
     * Fennelin.getInstance() must already return a context when the singleton is first requested.
     */
    private UserPrefs() {
        context = Fennelin.getInstance();
        prefs = context.getSharedPreferences("fennelin_music", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static UserPrefs getInstance() {
        // The first check avoids locking once the instance exists. The second check, made under
        // the class lock, stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (UserPrefs.class) {
                if (instance == null) {
                    instance = new UserPrefs();
                }
            }
        }
        return instance;
    }

    public final boolean isRunningBackDownload() {
        // Each of these three flags reads as false when its key was never stored.
        return prefs.getBoolean("running_back_download", false);
    }

    public final boolean isListenDownload() {
        return prefs.getBoolean("listen_download", false);
    }

    public final boolean isEarOffPause() {
        return prefs.getBoolean("ear_off_pause", false);
    }

    public final String getSaveVersion() {
        return prefs.getString("save_version", null);
    }

    public final void setSaveVersion(String saveVersion) {
        editor.putString("save_version", saveVersion);
        editor.commit();
    }

    public final void saveUserInfo(UserInfo userInfo) {

        // The token is written even when user is null; in that case every other profile key keeps
        // its earlier value.
        editor.putString(tokenKey, userInfo.getToken());
        User user = userInfo.getUser();
        if (user != null) {
            editor.putString(userIdKey, user.getId());
            editor.putString(phoneKey, user.getPhone());

            // A null password leaves the previously stored password in place instead of clearing
            // it.
            if (user.getPassword() != null) {
                editor.putString(passwordKey, user.getPassword());
            }

            editor.putString(nameKey, user.getName());
            editor.putInt(sexKey, user.getSex());
            editor.putInt(typeKey, user.getType());
            editor.putString(bloodKey, user.getBlood());
            editor.putString(babyTitleKey, user.getBabyTitle());
            editor.putString(headPicKey, user.getHeadImg());
            editor.putString(signKey, user.getSign());
            editor.putString(zodiacKey, user.getZodica());
            editor.putInt(statusKey, user.getStatus());
            editor.putInt(ageSectionTypeKey, user.getAgeSectionType());

            // Uses the same yyyy-MM-dd pattern that getUserInfo parses, so changing one pattern
            // breaks reading dates stored with the other.
            if (user.getBirthDate() != null) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String birthDateString = sdf.format(user.getBirthDate());
                editor.putString(birthDateKey, birthDateString);
            } else {
                // Storing null clears any earlier birth date, so getUserInfo then reads it back as
                // null.
                editor.putString(birthDateKey, null);
            }
        }

        // A single commit persists the whole batch of profile keys together.
        editor.commit();
    }

    public final UserInfo getUserInfo() {
        String token = prefs.getString(tokenKey, null);
        String phone = prefs.getString(phoneKey, null);
        String password = prefs.getString(passwordKey, null);
        String name = prefs.getString(nameKey, null);
        String id = prefs.getString(userIdKey, null);
        // Absent keys fall back to -1 for sex and type, 1 for status and 400 for ageSectionType.
        int sex = prefs.getInt(sexKey, -1);
        int type = prefs.getInt(typeKey, -1);
        String blood = prefs.getString(bloodKey, null);
        String birthDateString = prefs.getString(birthDateKey, null);
        String headImg = prefs.getString(headPicKey, null);
        String babyTitle = prefs.getString(babyTitleKey, null);
        String sign = prefs.getString(signKey, null);
        String zodica = prefs.getString(zodiacKey, null);
        int status = prefs.getInt(statusKey, 1);
        int ageSectionType = prefs.getInt(ageSectionTypeKey, 400);
        String modifySignature = prefs.getString(modifySignatureKey, null);
        UserInfo userInfo = new UserInfo();

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date birthDate = null;
        // An unparsable stored date is logged and leaves birthDate null instead of failing the
        // whole read.
        try {
            if (birthDateString != null) {
                birthDate = formatter.parse(birthDateString);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A User is built every time, even when nothing was ever saved, so callers get a User
        // holding nulls and defaults rather than a null user.
        User user = new User(id, phone, password, name, sex, type, blood, birthDate);
        user.setHeadImg(headImg);
        user.setBabyTitle(babyTitle);
        user.setSign(sign);
        user.setZodica(zodica);
        user.setStatus(status);
        user.setAgeSectionType(ageSectionType);
        // modifySignature is stored only by setModifySignature; saveUserInfo never writes it.
        user.setSignature(modifySignature);

        userInfo.setToken(token);
        userInfo.setUser(user);
        return userInfo;
    }

    public final void setHeadImg(String headImg) {
        editor.putString(headPicKey, headImg);
        editor.commit();
    }
    
    public final void setModifySignature(String modifySignature) {
        editor.putString(modifySignatureKey, modifySignature);
        editor.commit();
    }

    public final String getToken() {
        return prefs.getString(tokenKey, null);
    }

    private static final String UPDATE_MOBILE = "is_update_mobile";

    public final boolean isUpdateMobile() {
        return prefs.getBoolean(UPDATE_MOBILE, false);
    }

    /**
     * Only sets the flag to true; no method in this class resets it to false.
     */
    public final void markMobileUpdated() {
        editor.putBoolean(UPDATE_MOBILE, true);
        editor.commit();
    }

    private static final String TIPS_BACK = "is_tips_back";

    public final int getTipsBack() {
        // Both tip counters read as 1 when their key is absent.
        return prefs.getInt(TIPS_BACK, 1);
    }

    public final void setTipsBack(int tipBack) {
        editor.putInt(TIPS_BACK, tipBack);
        editor.commit();
    }

    private static final String TIPS_PLAY_TURN = "is_tips_play_turn";

    public final int getTipsPlayTurn() {
        return prefs.getInt(TIPS_PLAY_TURN, 1);
    }

    public final void setTipsPlayTurn(int tipsPlayTurn) {
        editor.putInt(TIPS_PLAY_TURN, tipsPlayTurn);
        editor.commit();
    }

    private static final String IMAGE_KEY = "image_key_";

    public final String getImageKey(long musicId) {
        // Returns the comma-joined key list stored for that music id, or an empty string when
        // nothing is stored.
        return prefs.getString(IMAGE_KEY + musicId, "");
    }

    public final void addImageKey(long musicId, String key) {

        // Example: with "b" stored, adding "a" stores "a,b"; with nothing stored, the empty
        // default turns "a" into "a," with a trailing comma.
        String originKey = getImageKey(musicId);
        // A null or blank key returns before any write, so the stored list is left unchanged.
        if (key == null || "".equals(key.trim())) {
            return;
        }
        // newest key first, followed by the previously stored ones
        key = key + "," + originKey;
        editor.putString(IMAGE_KEY + musicId, key);
        editor.commit();
    }

    public final void removeImageKey(long musicId) {
        // Removes the whole key list for that music id in one step.
        editor.remove(IMAGE_KEY + musicId);
        editor.commit();
    }

    private static final String TIPS_IS_WIFI = "tips_is_wifi";

    public final int getTipsIsWifi() {
        // Reads as 1 when the key was never stored.
        return prefs.getInt(TIPS_IS_WIFI, 1);
    }

    public final void setTipsIsWifi(int isWifi) {
        editor.putInt(TIPS_IS_WIFI, isWifi);
        editor.commit();
    }
}
