/*
 * Binds fifteen views of the live-playback screen into the activity by id and clears them on
 * unbind, without attaching any listeners. Each lookup goes through the ButterKnife Finder, which
 * throws with the quoted field text when an id is missing or the view has the wrong type.
 */
package app.miteren.cn.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.view.AliLivingPlayView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

/**
 * Holds only the target between bind and unbind, since no view here has a listener to detach
 * later.
 */
public class LivingActivityBinding<T extends LivingActivity> implements Unbinder {
  protected T target;

  public LivingActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Field names and ids differ in places: videoContainer comes from living_rll_big, and the two
    // signprotocol_ fields come from living_tablayout and living_viewpager. Renaming a layout id
    // therefore means changing the id here, not the field name.
    target.videoContainer = finder.findRequiredViewAsType(source, R.id.living_rll_big, "field 'videoContainer'", RelativeLayout.class);
    // This lookup has no type argument and no cast, so the field receives a plain View and no type
    // check runs on it.
    target.living_detail_pager = finder.findRequiredView(source, R.id.living_detail_pager, "field 'living_detail_pager'");
    target.num_lookLive = finder.findRequiredViewAsType(source, R.id.num_lookLive, "field 'num_lookLive'", TextView.class);
    target.living_ad_iv = finder.findRequiredViewAsType(source, R.id.living_ad_iv, "field 'living_ad_iv'", ImageView.class);
    target.living_weixin_image = finder.findRequiredViewAsType(source, R.id.living_weixin_image, "field 'living_weixin_image'", ImageView.class);
    target.signprotocol_tablayout = finder.findRequiredViewAsType(source, R.id.living_tablayout, "field 'signprotocol_tablayout'", TabLayout.class);
    target.signprotocol_viewpager = finder.findRequiredViewAsType(source, R.id.living_viewpager, "field 'signprotocol_viewpager'", ViewPager.class);
    target.buy_taocan_tv = finder.findRequiredViewAsType(source, R.id.buy_taocan_tv, "field 'buy_taocan_tv'", TextView.class);
    target.living_back_big = finder.findRequiredViewAsType(source, R.id.living_back_big, "field 'living_back_big'", ImageView.class);
    target.living_full_big = finder.findRequiredViewAsType(source, R.id.living_full_big, "field 'living_full_big'", ImageView.class);
    target.big_image_bg = finder.findRequiredViewAsType(source, R.id.big_image_bg, "field 'big_image_bg'", ImageView.class);
    target.live_nostart_prompt = finder.findRequiredViewAsType(source, R.id.live_nostart_prompt, "field 'live_nostart_prompt'", TextView.class);
    target.living_pbb = finder.findRequiredViewAsType(source, R.id.living_pbb, "field 'living_pbb'", ProgressBar.class);
    target.living_chat_ll_root = finder.findRequiredViewAsType(source, R.id.living_chat_ll_root, "field 'living_chat_ll_root'", LinearLayout.class);
    // AliLivingPlayView is the app's own view class. The Finder casts to it, so the layout must
    // declare that class under this id.
    target.ali_play_view = finder.findRequiredViewAsType(source, R.id.ali_play_view, "field 'ali_play_view'", AliLivingPlayView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws IllegalStateException, because target is set to
    // null only at the end of this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoContainer = null;
    target.living_detail_pager = null;
    target.num_lookLive = null;
    target.living_ad_iv = null;
    target.living_weixin_image = null;
    target.signprotocol_tablayout = null;
    target.signprotocol_viewpager = null;
    target.buy_taocan_tv = null;
    target.living_back_big = null;
    target.living_full_big = null;
    target.big_image_bg = null;
    target.live_nostart_prompt = null;
    target.living_pbb = null;
    target.living_chat_ll_root = null;
    target.ali_play_view = null;

    this.target = null;
  }
}
