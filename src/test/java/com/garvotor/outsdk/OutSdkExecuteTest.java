package com.garvotor.outsdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ixletra.pandora360.AppTestRunner;
import com.qihoo.gamecenter.sdk.plugin.Jobs;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import server.standin.Players;
import server.standin.StandInServer;

/** The out-SDK dispatcher's execute codes: self check (12), SDK info (13), anti-addiction query (11). */
@RunWith(AppTestRunner.class)
public class OutSdkExecuteTest {

    @Test
    public void selfCheckFindsTheManifestComplete() throws Exception {
        Activity ctx = Robolectric.buildActivity(Activity.class).setup().get();
        // The whole response goes into the failure message, so a nonzero error_code comes with its
        // details.
        JSONObject r = new JSONObject(Jobs.run(ctx, true, 12));
        assertEquals(r.toString(), "0", r.getString("error_code"));
        assertEquals(180, new JSONObject(Jobs.run(ctx, true, 13)).getJSONObject("content").getInt("ver_code"));
    }

    @Test
    public void antiAddictionTellsTheStatusOfEachQid() throws Exception {
        StandInServer.start();
        StandInServer.reset();
        Activity ctx = Robolectric.buildActivity(Activity.class).setup().get();
        String adult = Players.create("adult1"), other = Players.create("kid1");
        // Only the first player gets a real-name record, so the two players should come back with
        // different statuses.
        Players.realName(adult, "110101199001011234");
        String token = Players.token(adult, "test_app_key");
        // Both user ids go in one comma-separated list, with a token issued for the first player.
        // ret is read as one entry per id, in the same order as the list.
        JSONArray ret = new JSONObject(Jobs.run(ctx, true, 11, "qihoo_user_id", adult + "," + other, "access_token", token)).getJSONObject("content").getJSONArray("ret");
        assertEquals("2", ret.getJSONObject(0).getString("status"));
        assertEquals("0", ret.getJSONObject(1).getString("status"));
    }
}
