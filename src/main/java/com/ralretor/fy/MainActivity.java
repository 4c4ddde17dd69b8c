/*
 * Connects the Unity game to a channel SDK. The game calls Login, Pay, Exit and the Update*
 * methods, and results go back to the game through U3DInterface.SendMessage. A login passes
 * through logon and then a server check in doCheckLogin, and only a passing check sends ON_LOGIN;
 * an account switch or a logout sends ON_LOGOUT. Role fields are set by the Update* methods and
 * reused by doSetRoleData and Pay, so UpdatePlayerInfo has to run before Pay, which parses roleLvl
 * as an int. Each lifecycle callback is passed to the SDK proxy after the superclass call.
 */
package com.ralretor.fy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.fengyou.lzg.CommonActivityWithJPush;
import com.fengyou.lzg.HttpRequestUtil;
import com.fengyou.lzg.MessageType;
import com.fengyou.lzg.U3DInterface;
import com.hy.gametools.manager.HY_CheckReLogin;
import com.hy.gametools.manager.HY_ExitCallback;
import com.hy.gametools.manager.HY_GameProxy;
import com.hy.gametools.manager.HY_LoginCallBack;
import com.hy.gametools.manager.HY_PayCallBack;
import com.hy.gametools.manager.HY_PayParams;
import com.hy.gametools.manager.HY_User;
import com.hy.gametools.manager.HY_UserListener;
import com.hy.gametools.start.CheckAfter;
import com.mironia.utils.HY_Log;
import com.mironia.utils.HY_ToastUtils;
import com.unity3d.player.UnityPlayer;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class MainActivity extends CommonActivityWithJPush {

protected static final String TAG = "HY";
/**
 * Set when logon succeeds and cleared when logout succeeds; doCheckLogin and LoginMessage read it.
 */
private HY_User mUser;
private int serverID = 0; // 区服ID
private String serverFlag = ""; // 服务器标识
private String serverName = ""; // 区服名称
private String roleID = ""; // 角色ID
private String roleName = ""; // 角色名称
private String roleLvl = ""; // 角色等级
private String roleLvlUpTime = ""; // 等级提升时间
private String vipType = ""; // VIP等级
private String roleCTime = ""; // 角色创建时间
private String uid = ""; // 平台用户ID
private String factionName = ""; // 帮派名称
private String nickname = ""; // 角色名称
private String career =""; // 玩家职业
private String account =""; // 玩家账户
private String deviceId = "";// 设备信息
/**
 * Pay assigns this field again just before it sends the order request.
 */
private String url = "http://game-center.example/api/sdk/game.php";//支付订单获取接口
/**
 * Amount in yuan, kept in a field because the UI-thread Runnable in Pay reads it later, together
 * with orderid.
 */
private String count = "";// 商品金额数目，单位为元
private String orderid = "";// 商品订单id
private String itemID = "";
private String itemName = "";
private String itemInfo = "";
private int playerGold =0;//玩家货币数量

/**
 * This channel goes into the login message, the order request and, following the format noted in
 * pay, the callback URL path.
 */
private String myChannel="huiyaoanzhuo1";
private String myPackage="1080101";//包ID号
private String myCallBackUrl="http://game-center.example/api/sdk/game.php/huiyaoanzhuo1/send";


@Override
protected void onCreate(Bundle savedInstanceState) {
    // The base activity is set up before the SDK is initialised.
    super.onCreate(savedInstanceState);
    Print("HED_onCreate");
    initSDK();
}
    /**
     * 初始化sdk相关
     */
 private void initSDK() {
     // Runs in this order: application init, forwarding of onCreate, then registration of the
     // switch-account and logout listener.
     Print("HED_initSDK007");
     // 初始化
     HY_GameProxy.getInstance().applicationInit(MainActivity.this, true);
     // 添加游戏生命周期回调(在对应的周期方法中，需要添加proxy.onXXX()的回调)
     HY_GameProxy.getInstance().onCreate(MainActivity.this);
     // 注册sdk的切换账号、注销回调
     HY_GameProxy.getInstance().setUserListener(this, new HY_UserListener() {

         @Override
         public void onSwitchUser(HY_User user, int code) {
             // Code 0 is success and 2 is cancel; any other code is failure. Only success notifies
             // the game, and it sends ON_LOGOUT so the game goes back to its login flow. mUser is
             // left as it is until the next login succeeds.
             switch (code) {
                 case 0: {// 切换账号成功
                     HY_Log.d(TAG, "切换账号成功");
                     LoginMessage(MessageType.ON_LOGOUT);
                     break;
                 }
                 case 2: {// 切换账号取消

                     HY_Log.d(TAG, "切换账号取消");

                     break;

                 }
                 default: {// 切换账号失败

                     HY_Log.d(TAG, "切换账号失败");

                     break;
                 }
             }
         }

         @Override
         public void onLogout(int code, Object obj) {
             switch (code) {
                 case 0: {// 注销成功

                     // Clearing the user makes doCheckLogin show the "please log in" toast until a
                     // new login succeeds.
                     mUser = null;

                     HY_Log.d(TAG, "注销成功");

                     LoginMessage(MessageType.ON_LOGOUT);

                     break;
                 }

                 default: {// 注销失败

                     HY_Log.d(TAG, "注销失败");

                     break;
                 }
             }
         }
     });
 }


 /**
  * sdk登陆
  */
  @Override
  public void Login() {
      Print("HED_Login");
      // 游戏的登陆
      HY_GameProxy.getInstance().logon(MainActivity.this, new HY_LoginCallBack() {
          @Override
          public void onLoginSuccess(HY_User user) {
              // 登录成功后，保存user并进行验证
              HY_Log.d(TAG, "登录成功");
              // The user is stored before doCheckLogin runs, because the check reads mUser.
              mUser = user;
              doCheckLogin();
          }
          @Override
          public void onLoginFailed(int resultCode, String error) {
              // Code 2 means the user cancelled. Neither cancel nor failure sends anything to the
              // game.
              switch (resultCode) {
                  case 2:
                      HY_Log.d(TAG, "取消登录");
                      break;
                  default:
                      HY_Log.d(TAG, "登录失败:" + error);
                      break;
              }
          }
      });
  }
  /**
   * sdk登陆验证
   */
  protected void doCheckLogin() {// 验证用户是否登录成功
      // Without a stored user there is nothing to check, so only a toast is shown.
      if (mUser == null) {
          Toast.makeText(this, "请先登陆", Toast.LENGTH_LONG).show();
          return;
      }
      final HY_CheckReLogin checker = new HY_CheckReLogin(this);
      checker.checkLogin(mUser, new CheckAfter<String>() {

          @Override
          public void afterSuccess(String mess) {
              HY_ToastUtils.show(MainActivity.this, "验证登陆成功");
              // ON_LOGIN reaches the game only after the server check passes. A failed check shows
              // a toast and sends no message.
              LoginMessage(MessageType.ON_LOGIN);
          }

          @Override
          public void afterFailed(String error, Exception e) {
              HY_ToastUtils.show(MainActivity.this, "验证登陆失败");
          }
      });

  }
  /**
   * sdk注销
   */
  public void doLogout() {// 注销账号
      Print("HED_登出");
      // The result comes back through onLogout in the listener registered in initSDK.
      HY_GameProxy.getInstance().logout(MainActivity.this);
  }
  /**
   * 登陆监听消息处理
   * @param message 消息类型
   */
  private void LoginMessage(MessageType message) {
      Log.d("lylx", "HED_LogMessage=" + message);
      String strParam = "";
      // Only ON_LOGIN carries parameters: r=channel, UserId and Token. ON_LOGOUT sends an empty
      // string. The device ID read here is sent later as imei in the Pay order request, and it
      // stays empty until a login is checked.
      if (message == MessageType.ON_LOGIN) {
          TelephonyManager phoneMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);// 获取设备
          deviceId = phoneMgr.getDeviceId();// 获取于手机对应的imei码
          // 登录回调参数包括渠道号、用户ID和Token
          strParam = "r=" + myChannel + "&UserId=" + mUser.getUserId() + "&Token=" + mUser.getToken();
      }
      U3DInterface.SendMessage(message, strParam);
  }
  /**
	 * 更新玩家角色信息
	 * 
	 * @param s
	 *             以空格分隔:0.区服id,1.区服名称,2.服务器标识,3.角色id,4.角色名,5.等级,
	 *             6.VIP等级,7.角色创建时间,8.帮派名称,9.职业,10.玩家账户,11.玩家货币数量
	 */
	public void UpdatePlayerInfo(String s) {
		Print("HED_playerInfo=" + s);
		// Needs at least 12 fields separated by single spaces, so no field may contain a space.
		// Fewer fields throw ArrayIndexOutOfBoundsException, and a non-numeric field 0 or 11
		// throws NumberFormatException.
		String[] playerInfo = s.split(" ");
		serverID = Integer.parseInt(playerInfo[0]); // 区服ID
		serverName = playerInfo[1]; // 服务器名称
		serverFlag = playerInfo[2]; // 服务器标识
		roleID = playerInfo[3];//角色ID
		roleName = playerInfo[4]; // 角色名称
		roleLvl = playerInfo[5]; // 角色等级
		vipType = playerInfo[6]; // vip等级
		roleCTime = playerInfo[7]; //角色创建时间
		factionName = playerInfo[8]; //帮派名称
		career=playerInfo[9];// 角色职业
		account=playerInfo[10];// 玩家账户
		playerGold=Integer.parseInt(playerInfo[11]);//玩家货币数量
		roleLvlUpTime = "0";
		
		// TypeId 0 reports entering the game with the full role data.
		doSetRoleData(0);
	}
	/**
	 * 用户角色创建
	 * 
	 * @param s
	 *              roleInfo :playerID+" "+playerName //角色ID 角色名称
	 */
	public void UpdateCreateRole(String s) {
		Print("HED_UpdateCreateRole=" + s);
		// Only the role ID and name change. Server, level, VIP and other fields keep their earlier
		// values.
		String[] roleInfo = s.split(" ");
		roleID = roleInfo[0];
		roleName=roleInfo[1];
		roleLvlUpTime = "0";
		doSetRoleData(1);
	}
	/**
	 * 角色等级更新
	 * 
	 * @param newLevel
	 *             newLevel:角色等级
	 */
	public void UpdateLevel(int newLevel) {
		Print("HED_UpdateLevel="+newLevel);		
		roleLvl = Integer.toString(newLevel);
		Date date = new Date();
		// Milliseconds are cut down to whole seconds, e.g. 1700000000123 ms gives "1700000000".
		long time = date.getTime() / 1000;
		roleLvlUpTime = String.valueOf(time);
		doSetRoleData(2);
	}
	/**
	 * 上传角色信息到sdk后台
	 * @param  TypeID 0进入游戏 1创建角色 2升级角色 
	 *                
	 */
	private void doSetRoleData(int TypeID) {
		// 设置角色数据
		Map<String, String> roleMap = new HashMap<String, String>();
		// Every value is sent as a string. TypeId is 0 for entering, 1 for creating and 2 for
		// levelling up, and the other values come from the fields the Update* methods last set.
		roleMap.put("TypeId", TypeID+"");
		roleMap.put("RoleId", roleID);
		roleMap.put("RoleName", roleName);
		roleMap.put("RoleLevel", roleLvl);
		roleMap.put("ZoneId", String.valueOf(serverID));//区服ID
		roleMap.put("ZoneName", serverName);//区服名
		roleMap.put("Balance", String.valueOf(playerGold));//玩家货币数
		roleMap.put("Vip", vipType);//VIP等级
		roleMap.put("PartyName", factionName);//帮派名称
		roleMap.put("CreateTime", roleCTime);//角色创建时间
		HY_Log.d("typeId:"+roleMap.get("TypeId"));
		HY_GameProxy.getInstance().setRoleData(MainActivity.this, roleMap);
	}

    /**
     * sdk充值
     * @param s 以空格分隔:0.金额,1.商品ID,3.商品名称,4.商品信息
     */
  @Override
  public void Pay(String s) {
      super.Pay(s);
      // Uses indices 0 (amount in yuan), 1 (product ID), 3 (name) and 4 (description).
      String[] payData=s.split(" ");
      itemID = payData[1];//商品ID
      itemName = payData[3];//商品名称
      itemInfo = payData[4];//商品信息
	  
	  //订单客户端产生时间：年月日时分秒毫秒（例：20150602095452766）
	  String client_time="";
	  Date date = new Date();
	  // A 17-digit timestamp formatted in the device's default locale.
	  SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
	  client_time+=format.format(date);//获取生成时间

	  //订单接口的GET参数
	  String param="";
	  try
	  {
	  // Worked example: an amount of "6" gives money=6.0 and gold=Math.round(60.0)=60. The product
	  // ID and role level must parse as ints. Text fields are URL-encoded as UTF-8. Any exception
	  // here returns before a request is made.
	  param="c=game&m=getOrder&server="+URLEncoder.encode(serverFlag, "UTF-8")+"&channel="+myChannel+"&role_id="+URLEncoder.encode(roleID, "UTF-8")+"&role_name="+URLEncoder.encode(roleName, "UTF-8")+"&productID="+Integer.parseInt(payData[1])+"&account="+URLEncoder.encode(account, "UTF-8")+"&role_level="+Integer.parseInt(roleLvl)+"&money="+Double.parseDouble(payData[0])+"&package="+myPackage+"&gold="+Math.round(10*Double.parseDouble(payData[0]))+"&role_career="+URLEncoder.encode(career, "UTF-8")+"&client_time="+client_time+"&imei="+deviceId;
	  }catch(Exception e){Print("HED_Exception1");e.printStackTrace();return;}
      url = "http://game-center.example/api/sdk/game.php";///获取支付信息的服务器地址
      String orderInfo;
      String orderState;//订单生成状态
	  
      // The GET returns its response directly, so the thread that called Pay waits for the server.
      orderInfo = HttpRequestUtil.sendGet(url,param);
      try 
      {
    	  JSONObject jsonObj=new JSONObject(orderInfo);
          // errCode is read as an int and compared as text, so success means exactly 200.
          orderState=String.valueOf(jsonObj.getInt("errCode"));
    	  if (!"200".equals(orderState)) 
      		{//获取订单号失败
    		  	Print("get order failed. the state is: " + jsonObj.getString("errMsg"));
    		  	Toast.makeText(this, jsonObj.getString("errMsg"), Toast.LENGTH_LONG).show();
    		  	return;
      		}
      // The order ID comes from the "data" member of the response.
      orderid=jsonObj.getString("data");
      if (orderid == null || orderid.length() == 0) 
      {
          Toast.makeText(getApplicationContext(), "获取支付信息失败",Toast.LENGTH_SHORT).show();
    	  return;
      }
      count = payData[0];//商品金额
      if (TextUtils.isEmpty(count)) 
      {
    	  // An empty token occurs when the input starts with a space.
    	  count = "0.01"; //金额如果为空，自动修改为0.01
	  }
      // The SDK payment starts on the UI thread. The Runnable reads the count and orderid fields
      // when it runs, not when it is posted.
      UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
					@Override
					public void run() {
						pay(count, orderid);
					}	      
	    });
      }catch(Exception e){Print("HED_Exception2");e.printStackTrace();}
  }
  private void pay(String money,String gameOrderId) {
      HY_PayParams params = new HY_PayParams();

      // 金额单位为元，可带小数，换算为分
      params.setAmount((int) Math.round(Double.parseDouble(money) * 100));// 单位为分
      // 10 matches the gold value of 10 × amount sent in the order request.
      params.setExchange(10);// 兑换比例
      params.setProductId(itemID);// 游戏的商品ID
      params.setProductName(itemName);// 游戏的商品名
      params.setBody(itemInfo);// 游戏的商品描述
      /*
       * CallBackUrl为服务端的回调地址，格式为 [CallBackUrl]/渠道号/send
       */
      params.setCallBackUrl(myCallBackUrl);// 回调地址
      params.setGameOrderId(gameOrderId);// 游戏订单号
      // The game order ID is passed both as the order ID and as the extra info.
      params.setAppExtInfo(gameOrderId);
      HY_GameProxy.getInstance().startPay(MainActivity.this, params, new HY_PayCallBack() {
          @Override
          public void onPayCallback(int resultCode, String msg) {
              // Codes are only logged, and the game gets no message from here: 0 is success, 2
              // cancel, 3 in progress and anything else failure.
              switch (resultCode) {
                  case 0:
                      Print("支付成功");
                      break;
                  case 2:
                      Print("支付取消");
                      break;
                  case 3:
                      Print("支付进行中");
                      break;
                  default:
                      Print("支付失败");
                      break;
              }
          }
      });
  }
  /**
   *    sdk退出
   */
  @Override
  public void Exit() {
    Print("HED_gameExit");//SDK退出接口
    // There are two exit paths. onGameExit means the game must ask for confirmation itself, while
    // onChannelExit means the channel has already asked. Both paths end with applicationDestroy
    // followed by finish.
    HY_GameProxy.getInstance().exit(this, new HY_ExitCallback() {// 退出SDK
        @Override
        public void onGameExit() {
            // 显示游戏的退出界面
            AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
            alert.setTitle("确定要退出游戏吗?");
            // The negative button carries the confirm label and performs the exit. The positive
            // button, labelled cancel, only closes the dialog.
            alert.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 此处处理游戏的退出
                    HY_GameProxy.getInstance().applicationDestroy(MainActivity.this);
                    MainActivity.this.finish();
                }
            });
            alert.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alert.show();
        }

        @Override
        public void onChannelExit() {
            HY_GameProxy.getInstance().applicationDestroy(MainActivity.this);
            // 渠道退出界面已处理，直接结束
            MainActivity.this.finish();
        }
    });
  }

  @Override
  public void onStop() {
      // Each lifecycle override calls the superclass first and then forwards the same event to the
      // SDK proxy.
      super.onStop();
      HY_GameProxy.getInstance().onStop(this);
  }
  @Override
  public void onDestroy() {
      super.onDestroy();
      HY_GameProxy.getInstance().onDestroy(this);
  }
  @Override
  public void onResume() {
      super.onResume();
      HY_GameProxy.getInstance().onResume(this);
  }
  @Override
  public void onPause() {
      super.onPause();
      HY_GameProxy.getInstance().onPause(this);
  }
  @Override
  public void onRestart() {
      super.onRestart();
      HY_GameProxy.getInstance().onRestart(this);
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Request code, result code and data are handed to the SDK proxy unchanged, and
      // super.onActivityResult is not called.
      HY_GameProxy.getInstance().onActivityResult(this, requestCode, resultCode, data);
      HY_Log.d(TAG, "activityResult");
  }
}
