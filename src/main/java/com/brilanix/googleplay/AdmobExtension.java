/*
 * Exposes static entry points for the Haxe side and forwards them to the shared AdmobHelper,
 * passing along the instance stored at construction. Restart and resume both raise the banner
 * above other views. init must be called before the other calls, since the helper reads the
 * extension it receives there.
 */
package com.brilanix.googleplay;

import org.haxe.extension.Extension;
import org.haxe.lime.HaxeObject;

public class AdmobExtension extends Extension
{
	
	static Extension instance;
	
	public AdmobExtension() {
		instance = this;
	}
	
	public static void init(String publisherId) {
		AdmobHelper.getInstance().init(instance, publisherId);
	}

	public static void showAd() {
		AdmobHelper.getInstance().showAd();
	}

	public static void hideAd() {
		AdmobHelper.getInstance().hideAd();
	}
	
	public static void loadAndShowInterstitial() {
		AdmobHelper.getInstance().loadAndShowInterstitial();
	}

	public static void loadInterstital() {
		AdmobHelper.getInstance().loadInterstital();
	}
	

	public static void showInterstital() {
		AdmobHelper.getInstance().showInterstital();
	}

	public static void setListener(HaxeObject listener) {
		AdmobHelper.getInstance().setListener(listener);
	}

	@Override
	public void onRestart() {
		AdmobHelper.getInstance().bringToFront();
	}

	@Override
	public void onResume() {
		AdmobHelper.getInstance().bringToFront();
	}
	
}
