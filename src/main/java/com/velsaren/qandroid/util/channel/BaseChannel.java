/*
 * Holds one distribution's app name, channel name, indexTag and a set of public on/off feature
 * switches, each with its default here. Constructing any subclass calls its init(), which
 * overwrites the defaults it needs. The two helpers set a master flag together with the individual
 * third-party login or share flags.
 */
package com.velsaren.qandroid.util.channel;

/**
 * 渠道基类，全局使用
 */
public abstract class  BaseChannel {
	
	public String AppName = "百盈足球";
	public String channelName = "base";
	public int indexTag = 2;
	
	//竞彩篮彩统一入口
	public boolean jcAll = false;
	
	//竞彩篮彩分开
	public boolean aboutJC = false;
	
	//代理代购
	public boolean aboutBetting = false;
	
	//充值与提现
	public boolean aboutCoins = false;

	//首页顶部活动浮窗
	public boolean homeActShow = false;
		
	// 支付通道
	public boolean zfbPay = false;
	public boolean wxPay = false;
	
	// 第三方登录渠道开关
	public boolean allAuthLogin = false;
	public boolean qqLogin = false;
	public boolean wxLogin = false;
	public boolean sinaLogin = false;
	public boolean baiduLogin = false;
	// 第三方绑定开关
	public boolean qqBind = false;
	public boolean wxBind = false;
	public boolean sinaBind = false;
	public boolean baiduBind = false;
	
	public boolean infoBanner = false;	//资讯栏目图标
	public boolean infoMatch = false;	//首页滚动赛事开关
	public boolean byh = false;
	public boolean showDT = false;		//显示动态
	public boolean infoMune = false;
	public boolean chatShare = false;    //群聊分享
	
	
	
	//改版推荐文章开关
	public boolean is_bet =false;
	
	//首页视频开关
	public boolean is_video =false;
	
	// 开赛通知
	public boolean matchNotify = false;
	
	public boolean shoppingIcon = false;
	//主题购买规则页面
	public boolean recommendRuleIcon = false;
	//推荐主页布局更改
	public boolean recommendTopView = false;
	//推荐主页布局更改  8币玩法
		public boolean recommendTopView8 = false;
	//导航菜单，播乐，路彩，更改界面
	public boolean recommendGuid = false;
	//导航菜单，播乐
	public boolean recommendBole = false;
	//导航菜单，路彩
	public boolean recommendLC = false;
	//导航菜单，VIP
	public boolean vipShow = false;
	
	public boolean userAgreement = false; //用户协议
	public boolean aboutDiamond = false;	//钻石
	public boolean aboutPrize = false;	//竞猜
	public boolean userAddress = false; //地址管理

	// 第三方分享开关
	public boolean allAuthShare = false; //各三方分享开关打开
	public boolean sinaShare = false; //微博分享
	public boolean qqShare = false; 	//QQ分享
	public boolean wxShare = false;		//微信分享

	public BaseChannel() {
		// BaseChannel's field initializers have already run here, so values set by init replace
		// the defaults; a subclass field initializer would run after this call and overwrite
		// anything init wrote to that field.
		init();
	}
	
	/**
	 * 设置全部三方登录渠道
	 */
	public void setAllAuthLogin(boolean isLogin){
		// The master flag and all four login flags get the same value; the bind flags are left
		// unchanged.
		allAuthLogin = isLogin;
		sinaLogin = isLogin;
		qqLogin = isLogin;
		wxLogin = isLogin;
		baiduLogin = isLogin;
	}
	
	/**
	 * 设置全部三方分享渠道
	 */
	public void setAllAuthShare(boolean isShare){
		// The master flag and the three share flags get the same value.
		allAuthShare = isShare;
		sinaShare = isShare;
		qqShare = isShare;
		wxShare = isShare;
	}

	public abstract void init();
}
