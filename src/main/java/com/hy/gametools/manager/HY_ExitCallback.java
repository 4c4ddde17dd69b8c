/*
 * Tells the game whether it must show its own exit prompt or the channel already handled exit.
 */
package com.hy.gametools.manager;

public interface HY_ExitCallback {
	// 渠道没有退出界面，由游戏显示
	void onGameExit();

	// 渠道退出界面已处理
	void onChannelExit();
}
