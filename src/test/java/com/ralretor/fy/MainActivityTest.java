/*
 * Robolectric tests that play the game through UnityHost text commands and check the combined
 * output, with StubServer.paid deciding whether a checked order counts as paid. run joins the
 * output of each step and login wraps the open-fill-click sequence, so each test reads as a
 * script. Cases cover start-up identifiers, register and login, failed and cancelled logins,
 * switch and logout, role reports, payment outcomes, the exit prompt, and a channel without
 * tracking.
 */
package com.ralretor.fy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.android.volley.NetworkDispatcher;
import com.hy.game.toutiao.HY_TouTiaoTrack;
import com.hy.gametools.manager.HY_GameProxy;
import com.hy.gametools.utils.HY_UserInfoVo;
import com.mironia.utils.HY_Utils;
import com.unity3d.player.UnityHost;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/**
 * Each game flow driven as Unity and the player drive the start. SDK state is static and lives across
 * tests, so every test starts the game and logs out first.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private String startOutput;

	@Before
	public void start() throws Exception {
		// Reset before each test; only the paid-order test sets it to true.
		StubServer.paid = false;
		startOutput = UnityHost.start();
		HY_GameProxy.getInstance().logout(UnityPlayer.currentActivity);
	}

	private static String run(String... lines) throws Exception {
		StringBuilder out = new StringBuilder();
		for (String line : lines) {
			out.append(UnityHost.step(line));
		}
		return out.toString();
	}

	private static String login(String account, String password, String button) throws Exception {
		// button is the dialog button text: 登录 to log in, 注册 to register, 取消 to cancel.
		return run("Login", "fill " + account + " " + password, "click " + button);
	}

	@Test
	public void startUpInitialisesAndKeepsImeiFromFileAndDeviceFromServer() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(startOutput, startOutput.contains("u9初始化成功"));
		assertTrue(startOutput.contains("TeaAgent: init aid=164533"));
		String imei = HY_Utils.getFile("u9imei.txt");
		String device = HY_Utils.getFile("u9device.txt");
		assertFalse(imei.isEmpty() || device.isEmpty());
		assertEquals(imei, HY_Utils.getData(app, "u9imei", ""));
		assertEquals(device, HY_Utils.getData(app, "u9device", ""));

		// Puts different values in the preference copies; the restart must report the file values
		// and write them back, so the files win over the preferences.
		HY_Utils.storageData(app, "u9imei", "860000000000001");
		HY_Utils.storageData(app, "u9device", "D-stale");
		String again = UnityHost.start();
		assertTrue(again, again.contains("imei=" + imei + ",") && again.contains("device=" + device + ","));
		assertEquals(imei, HY_Utils.getData(app, "u9imei", ""));
		assertEquals(device, HY_Utils.getData(app, "u9device", ""));
	}

	@Test
	public void registerLogsInAndReachesUnity() throws Exception {
		// nanoTime makes the account name unique, so registration does not collide with an account
		// from an earlier test.
		String out = login("alice" + System.nanoTime(), "pw1", "注册");
		String userId = HY_UserInfoVo.userId;
		// The login message carries r, UserId and Token as query-style pairs, and UserId must
		// equal the verified id stored in HY_UserInfoVo.
		assertTrue(out, out.contains("ON_LOGIN(r=huiyaoanzhuo1&UserId=" + userId + "&Token="));
		assertTrue(out.contains("toast: 验证登陆成功"));
		assertTrue(out.contains("TeaAgent: event login"));
	}

	@Test
	public void wrongPasswordAndCancelDoNotLogIn() throws Exception {
		String account = "carol" + System.nanoTime();
		// The account is registered with one password and then retried with a different one, which
		// must fail with the wrong-password toast.
		login(account, "pw&1", "注册");
		run("doLogout");
		String out = login(account, "pw", "登录");
		assertTrue(out, out.contains("toast: 账号或密码错误") && out.contains("登录失败"));
		out += run("Login", "click 取消");
		assertTrue(out.contains("取消登录"));
		assertFalse(out.contains("ON_LOGIN"));
	}

	@Test
	public void switchAndLogoutReachUnityAsLogout() throws Exception {
		// A first login with empty fields, so the registration that follows counts as an account
		// switch.
		run("Login", "click 登录");
		String out = login("bob" + System.nanoTime(), "pw2", "注册");
		// The switch must reach Unity as ON_LOGOUT before the new ON_LOGIN.
		assertTrue(out, out.indexOf("ON_LOGOUT()") >= 0 && out.indexOf("ON_LOGOUT()") < out.indexOf("ON_LOGIN("));
		// After logout, a role update and a pay attempt follow, and the pay must be refused with a
		// login prompt.
		out = run("doLogout", "UpdatePlayerInfo 1 S1 s1 1001 Hero 10 2 1700000000 Guild warrior bob 500",
				"Pay 6 1001 x Gem 60gems");
		assertTrue(out, out.contains("Unity <- SDKManager.ON_LOGOUT()") && out.contains("toast: 请登录账号"));
	}

	@Test
	public void roleReportsReachTheServer() throws Exception {
		run("Login", "click 登录");
		// Three reports: entering the game (TypeId 0), creating a role (1) and levelling up (2);
		// later reports reuse earlier fields, so the new role still shows RoleLevel 10.
		String out = run("UpdatePlayerInfo 1 S1 s1 1001 Hero 10 2 1700000000 Guild warrior alice 500",
				"UpdateCreateRole 1002 Mage", "UpdateLevel 11");
		assertTrue(out, out.contains("RoleId=1001, RoleLevel=10, RoleName=Hero, TypeId=0"));
		assertTrue(out.contains("RoleId=1002, RoleLevel=10, RoleName=Mage, TypeId=1"));
		assertTrue(out.contains("RoleLevel=11, RoleName=Mage, TypeId=2"));
		// Splitting on the success prefix gives one more piece than there are matches, so three
		// successful uploads give four pieces.
		assertEquals(3, out.split("角色信息上传返回:\\{\"status\":0").length - 1);
		assertTrue(out.contains("TeaAgent: event register"));
		// Counts NetworkDispatcher threads across the process; after the three uploads, at most
		// four may exist.
		int dispatchers = 0;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			dispatchers += thread instanceof NetworkDispatcher ? 1 : 0;
		}
		assertTrue("dispatchers: " + dispatchers, dispatchers <= 4);
	}

	@Test
	public void paidOrderReachesTheGameAsSuccess() throws Exception {
		run("Login", "click 登录", "UpdatePlayerInfo 1 S1 s1 12345678 Hero 10 2 1700000000 Guild warrior alice 500");
		// Pay 6.5 must arrive as Amount=650 in fen, gold 65 and money 6.5 come from the Pay line,
		// and the role id comes from the earlier role report.
		String out = run("Pay 6.5 1001 x Gem 65gems");
		assertTrue(out, out.contains("gold=65,") && out.contains("role_id=12345678,") && out.contains("money=6.5")
				&& out.contains("Amount=650") && out.contains("web: http://u9.example/sdk/pay/page"));
		// From here the server treats the order as paid, so the return link leads to the success
		// dialog.
		StubServer.paid = true;
		out = run("open http://u9.example/sdk/pay/return?channel=alipay&return_code=9000");
		assertTrue(out, out.contains("channel=alipay") && out.contains("return_code=9000")
				&& out.contains("dialog: 支付成功 | 恭喜支付成功! | 确定"));
		out = run("click 确定");
		assertTrue(out, out.contains("lylx: 支付成功") && out.contains("TeaAgent: event purchase"));
	}

	@Test
	public void unpaidOrCancelledOrRefusedPayIsNoSuccess() throws Exception {
		run("Login", "click 登录", "UpdatePlayerInfo 1 S1 s1 1001 Hero 10 2 1700000000 Guild warrior alice 500");
		// With paid still false the check cannot confirm the payment, which gives the
		// unknown-result dialog and then a failure.
		String out = run("Pay 6 1001 x Gem 60gems", "open http://u9.example/sdk/pay/return?channel=alipay&return_code=9000");
		assertTrue(out, out.contains("dialog: 支付结果未知 | 对不起,支付结果未知! | 确定"));
		out = run("click 确定");
		assertTrue(out, out.contains("toast: 支付失败") && out.contains("lylx: 支付失败"));
		// back cancels the pay page dialog, which is reported as a cancel.
		out = run("Pay 6 1001 x Gem 60gems", "back");
		assertTrue(out, out.contains("toast: 支付结束") && out.contains("lylx: 支付取消"));

		// An unknown user id makes order creation fail, so no pay page is opened.
		HY_UserInfoVo.userId = "nobody";
		out = run("Pay 6 1001 x Gem 60gems");
		assertTrue(out, out.contains("支付接口返回fail：用户不存在") && out.contains("lylx: 支付失败"));
		assertFalse(out.contains("web: "));
	}

	@Test
	public void exitAsksAndEndsOnConfirm() throws Exception {
		// Cancelling the prompt keeps the activity running, while confirming it finishes the
		// activity.
		String out = run("Exit", "click 取消");
		assertTrue(out, out.contains("dialog: 确定要退出游戏吗? |  | 确定 取消"));
		assertFalse(UnityPlayer.currentActivity.isFinishing());
		assertTrue(run("Exit", "click 确定").contains("activity: finished"));
	}

	@Test
	public void touTiaoStaysOffForOtherChannels() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Replaces HY_CHANNEL_ID in the shadowed manifest meta-data with the integer 1000 before
		// restarting.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putInt("HY_CHANNEL_ID", 1000);
		// Clears the static flag left by earlier start-ups, so the restart decides it afresh.
		HY_TouTiaoTrack.isTouTiao = false;
		String out = UnityHost.start() + run("Login", "click 登录");
		// The login must still reach Unity while no tracking output appears.
		assertTrue(out, out.contains("非头条渠道包:1000") && out.contains("ON_LOGIN"));
		assertFalse(out.contains("TeaAgent"));
	}
}
