/*
 * Tests the role, payment and event paths against the stub channel and server. The game's JSON,
 * with its own key names, is mapped into UserExtraData and PayParams. Orders are requested from
 * SdkServer with the saved role and the currency mode. The channel's pay answer returns to the
 * game as JSON, and events and special calls reach the server or the channel.
 */
package com.ZalneRix.restaurant.Sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.ixdevel.mwsdk.CHPlatform;
import com.ixdevel.mwsdk.EventBean;
import com.ixdevel.mwsdk.UserExtraData;

import org.json.JSONObject;
import org.junit.Test;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import stub.ChannelSdk;
import stub.SdkServer;

public class PayAndReportTest extends SdkTestBase {

    /**
     * Role JSON in the game's key names, in the lenient form org.json accepts (unquoted keys,
     * single quotes); RoleId is expected back as roleID and RoleProfessionName as profession.
     */
    static final String ROLE = "{DataType:3,ServerId:'s1',ServerName:'S',RoleId:'r1',RoleName:'chef',"
            + "RoleLevel:'5',ProductBalance:'10',RoleVipLevel:'1',PartyName:'p',RoleCreateTime:'1',PartyId:'p1',"
            + "RoleGender:'f',RolePower:'9',PartyRoleId:'2',PartyRoleName:'m',RoleProfessionId:'3',"
            + "RoleProfessionName:'cook',FriendList:'[]'}";
    /**
     * Payment JSON in the same form; Price 600 should reach the channel, OrderId returns as
     * CpOrder and PayExtra as Extension.
     */
    static final String PAY = "{ProductId:'gold',ProductName:'Gold',ProductDesc:'d',ProductBuyCount:1,"
            + "ProductBalance:10,PayExtra:'ext',Price:600,ProductRadio:10,ServerId:'s1',ServerName:'S',"
            + "RoleId:'r1',RoleName:'chef',RoleLevel:5,VipLevel:'1',PayNotifyUrl:'http://localhost/n',OrderId:'cp1'}";

    static void setRoleInfo(String json) throws Exception {
        // getDeclaredMethod with setAccessible reaches SetRoleInfo whatever its access; invoking
        // on a null target relies on it being static.
        Method setRoleInfo = SdkController.class.getDeclaredMethod("SetRoleInfo", String.class);
        setRoleInfo.setAccessible(true);
        setRoleInfo.invoke(null, json);
    }

    @Test
    public void roleReachesTheChannelAndTheServerOnlyWhenComplete() throws Exception {
        initAgreed();
        setRoleInfo(ROLE.replace("RoleId:'r1',", ""));
        // Without RoleId the role is not sent; the server keeps only the one entry it already
        // held.
        assertEquals(1, SdkServer.received.size());
        setRoleInfo(ROLE);
        assertTrue(last(ChannelSdk.get().received).contains("\"roleID\":\"r1\""));
        JSONObject report = new JSONObject(last(SdkServer.received));
        assertEquals("role", report.getString("type"));
        // The report embeds UserExtraData's JSON as a string, so it is parsed twice.
        assertEquals("cook", new JSONObject(report.getString("role")).getString("profession"));
    }

    @Test
    public void payTakesTheServersOrderAndAnswersUnpaid() throws Exception {
        initAgreed();
        setRoleInfo(ROLE);
        SdkController.Pay(PAY);
        JSONObject order = new JSONObject(last(SdkServer.received));
        assertEquals("order", order.getString("type"));
        // The order request carries isSeaSDK 0 here; after switchRMBModel the next one carries 1.
        assertEquals(0, order.getInt("isSeaSDK"));
        assertEquals("r1", new JSONObject(order.getString("role")).getString("roleID"));
        JSONObject result = json(results.get(0));
        assertEquals("cp1", result.getString("CpOrder"));
        assertEquals("ext", result.getString("Extension"));
        assertTrue(result.getString("SdkOrder").startsWith("SO"));
        // The channel is paid with the server's order number and price 600, and its refusal
        // returns as (false, -1, "unpaid").
        assertTrue(last(ChannelSdk.get().received).startsWith("pay " + result.getString("SdkOrder") + " 600"));
        assertFalse(result.getBoolean("IsSuccess"));
        assertEquals(-1, result.getInt("ErrorCode"));
        assertEquals("unpaid", result.getString("ErrorMsg"));

        CHPlatform.getInstance().switchRMBModel();
        SdkController.Pay(PAY);
        assertEquals(1, new JSONObject(last(SdkServer.received)).getInt("isSeaSDK"));
    }

    @Test
    public void payWithAMissingKeyOrANonIntegerPriceStartsNothing() {
        initAgreed();
        SdkController.Pay(PAY.replace("OrderId:'cp1'", "Order:'cp1'"));
        SdkController.Pay(PAY.replace("Price:600", "Price:'six'"));
        assertTrue(results.isEmpty());
        // Neither malformed payment sends an order request or a result; the server keeps its
        // single earlier entry.
        assertEquals(1, SdkServer.received.size());
    }

    @Test
    public void eventsWithTheRoleReachTheServer() throws Exception {
        initAgreed();
        UserExtraData role = new UserExtraData();
        role.setRoleID("r2");
        CHPlatform.getInstance().event(new EventBean(), role);
        assertTrue(last(SdkServer.received).contains("\"type\":\"event\""));
        CHPlatform.getInstance().eventJson("{\"level\":3}", role);
        JSONObject report = new JSONObject(last(SdkServer.received));
        // eventJson's text travels as the report's data and parses back to level 3, while event()
        // sends null data.
        assertEquals(3, new JSONObject(report.getString("data")).getInt("level"));
        assertEquals("r2", new JSONObject(report.getString("role")).getString("roleID"));
    }

    @Test
    public void logEventAndSpecialEventReachTheChannel() throws Exception {
        initAgreed();
        Bundle params = new Bundle();
        params.putInt("level", 3);
        CHPlatform.getInstance().logEvent("levelUp", params);
        assertTrue(last(ChannelSdk.get().received).startsWith("levelUp"));
        // Both the event id and the Bundle's value must reach the channel.
        assertTrue(last(ChannelSdk.get().received).contains("level=3"));
        List<String> answers = new ArrayList<>();
        CHPlatform.getInstance().specialEvent("Exit", answers::add);
        // The answer arrives synchronously as JSON, and it reports "Exit" as supported.
        assertTrue(new JSONObject(answers.get(0)).getBoolean("supported"));
    }
}
