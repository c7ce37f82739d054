/*
 * Keeps the base app name, sets channelName and indexTag 0, turns on every third-party login and
 * share flag through the BaseChannel helpers and all four bind flags, and enables many home,
 * recommend and account features.
 */
package com.velsaren.qandroid.util.channel;

public class XiaoMiChannel extends BaseChannel {

	@Override
	public void init() {
		channelName="xiaomi";
		indexTag = 0;
		
		//注册与登录
		setAllAuthLogin(true); 	//各三方登录开关打开
		
		//第三方分享
		setAllAuthShare(true); //各三方分享开关打开
		
		//绑定
		qqBind = true;
		wxBind = true;
		sinaBind = true;
		baiduBind = true;		
		
		aboutDiamond = true;
		userAgreement = true;
		
		//竞彩数据
		jcAll = true; //竞彩与篮彩
		
		//首页
		showDT = true;
		byh = true;			//显示百盈号
		infoBanner = true;
		infoMatch = true;
		matchNotify = true;		//开赛通知
		homeActShow = true;//首页悬浮活动开关
		shoppingIcon = true;
		infoMune = true;

		chatShare = true;    //群聊分享
		
	is_bet=true;
	is_video = true;
	recommendTopView = true;
	recommendTopView8 = true;
	recommendGuid = true; //推荐导航
	recommendRuleIcon = true;
	recommendLC = true;
	recommendLC = true;
	recommendBole = true;
	vipShow = true;
	}

}
