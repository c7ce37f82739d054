package com.velsaren.qandroid.util.channel;

/**
 * Channel with branded app name and its own feature set; any flag not set here keeps the
 * BaseChannel default.
 */
public class BYTYChannel extends BaseChannel {

	@Override
	public void init() {
		AppName = "百盈体育";
		channelName = "byty";

		indexTag = 0;
		 
		//竞彩数据
		jcAll = true; //竞彩与篮彩
		
		//首页
		infoBanner = true;
		infoMatch = true;
		
		//注册与登录
		baiduLogin = true;

		//绑定
		qqBind = true;
		wxBind = true;
		sinaBind = true;
		baiduBind = true;

		//资金相关
		aboutCoins = true;
		aboutBetting = true; //代理代购
		
		//支付渠道
		wxPay = true; 		//微信支付

		userAddress = true; //用户信息管理-地址管理
	}
}
