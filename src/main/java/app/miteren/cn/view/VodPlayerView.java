/*
 * Video-on-demand view that exposes the player held by its base class.
 */
package app.miteren.cn.view;

import android.content.Context;

import com.lecloud.sdk.player.IPlayer;
import com.lecloud.sdk.videoview.vod.VodVideoView;

public class VodPlayerView extends VodVideoView {

	public VodPlayerView(Context context) {
		super(context);
	}

	public IPlayer getPlayer() {
		return player;
	}

}
