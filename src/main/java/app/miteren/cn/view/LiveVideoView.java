/*
 * Live video view that logs each action status and then forwards it to an optional listener. It
 * also exposes the player held by the base class.
 */
package app.miteren.cn.view;

import android.content.Context;
import android.widget.ImageView;

import app.miteren.cn.interf.OnMyActionListener;
import app.miteren.cn.utils.LogUtils;

import com.lecloud.sdk.player.IPlayer;
import com.lecloud.sdk.videoview.live.ActionLiveVideoView;

/**
 * 直播专用播放器
 * 
 */
public class LiveVideoView extends ActionLiveVideoView {

	private ImageView leftImageView;
	private ImageView rightImageView;
	private OnMyActionListener actionListener;

	public LiveVideoView(Context context) {
		super(context);
		leftImageView = new ImageView(context);
		rightImageView = new ImageView(context);
		
	}

	@Override
	protected void processActionStatus(int status) {
		// The base class handles the status first, so the listener sees it only after the default
		// handling.
		super.processActionStatus(status);
		
		LogUtils.log("直播state:" + status);
		
		// With no listener set, the status is only logged.
		if (actionListener != null)
			actionListener.changState(status);
	}
	
	public void setOnMyActionListener(OnMyActionListener itemOnClickListener) {
		this.actionListener = itemOnClickListener;
	}

	
	public IPlayer getPlayer() {
		return player;
	}

	/**
	 * 得到当前的播放位置
	 */
	@Override
	public long getCurrentPosition() {
		// Reads the position straight from the player held by the base class.
		return player.getCurrentPosition();
	}

	

}
