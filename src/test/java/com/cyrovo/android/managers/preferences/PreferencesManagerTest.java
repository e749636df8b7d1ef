/*
 * Checks that a UserInfo with its token and channel, written through the PreferencesManager
 * singleton, reads back field for field and is not stored as readable text. It also checks that a
 * damaged stored value reads back as null. Each test writes with setUserInfo, then reads or
 * replaces the raw string that the shared preferences file holds under the credentials key.
 */
package com.cyrovo.android.managers.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.cyrovo.android.managers.preferences.objects.UserInfo;
import com.cyrovo.android.managers.preferences.objects.keys.PrefKey;
import com.cyrovo.android.objects.businnessObjects.serverObjects.Channel;
import com.cyrovo.android.objects.businnessObjects.serverObjects.UserToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * UserInfo goes through PreferencesManager: JSON, AES with the install's key seed, Base64, shared
 * preferences, and back.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferencesManagerTest {

    /** The file PreferencesManager's serializer writes to */
    private static final String SHARED_PREF_NAME = "CYROVO_SHARED_PREFS";

    /**
     * The Robolectric application; writing, raw access and reading back all use this one context,
     * so they reach the same preferences file.
     */
    private Context context = RuntimeEnvironment.getApplication();

    /**
     * The token's user name matches the user, and the channel is id 17, "news"; the first test
     * checks each of these values after the round trip.
     */
    private UserInfo newUserInfo() {
        UserToken token = new UserToken();
        token.setUserName("alice");
        token.setToken("token-123");
        token.setTokenType("bearer");
        UserInfo userInfo = new UserInfo("alice", "secret", token);
        Channel channel = new Channel();
        channel.setChannelId(17);
        channel.setChannelName("news");
        userInfo.setChannel(channel);
        return userInfo;
    }

    @Test
    public void storedUserInfoReadsBackWithTokenAndChannel() {
        PreferencesManager.getInstance().getCyrovoPreferences(context).setUserInfo(newUserInfo());

        String stored = context.getSharedPreferences(SHARED_PREF_NAME, 0).getString(PrefKey.CREDENTIALS_KEY.getValue(), null);
        assertNotNull(stored);
        // The token text must not appear anywhere in the stored string, which shows that the value
        // is not kept as plain text.
        assertEquals(-1, stored.indexOf("token-123"));

        UserInfo read = PreferencesManager.getInstance().getCyrovoPreferences(context).getUserInfo();
        assertNotNull(read);
        assertEquals("alice", read.getUsername());
        assertEquals("secret", read.getPassword());
        assertEquals("token-123", read.getUserToken().getToken());
        assertEquals("alice", read.getUserToken().getUserName());
        assertEquals("bearer", read.getUserToken().getTokenType());
        assertEquals(17, read.getChannel().getChannelId());
        assertEquals("news", read.getChannel().getChannelName());
    }

    @Test
    public void damagedStoredUserInfoReadsBackAsNull() {
        PreferencesManager.getInstance().getCyrovoPreferences(context).setUserInfo(newUserInfo());
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREF_NAME, 0);
        String key = PrefKey.CREDENTIALS_KEY.getValue();

        // One changed byte inside the encrypted data
        byte[] data = Base64.decode(sp.getString(key, null), Base64.DEFAULT);
        // XOR with 0x01 flips the lowest bit of the middle byte; for 64 decoded bytes, index 32
        // changes and every other byte stays the same.
        data[data.length / 2] ^= 0x01;
        String damaged = Base64.encodeToString(data, Base64.DEFAULT);
        // Confirms the change survived re-encoding, so the null below comes from damaged data and
        // not from the original value.
        assertNotEquals(sp.getString(key, null), damaged);
        // commit writes synchronously, so the getUserInfo on the next line sees the damaged value.
        sp.edit().putString(key, damaged).commit();
        assertNull(PreferencesManager.getInstance().getCyrovoPreferences(context).getUserInfo());

        // Plain garbage
        sp.edit().putString(key, "garbage, not a stored value").commit();
        // Text that is not a stored value must also yield null rather than an exception.
        assertNull(PreferencesManager.getInstance().getCyrovoPreferences(context).getUserInfo());
    }
}
