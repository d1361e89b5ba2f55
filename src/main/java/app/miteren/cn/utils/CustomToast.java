/*
 * Shows short toasts built from the toast_layout view, optionally with an icon and a gravity. Each
 * call inflates a fresh layout and puts it into one inner Toast, which is created on first use and
 * reused afterwards. The methods show that inner toast, not this object. show, showText and
 * showToast all forward to showMessage, while showMessageRes uses a plain system toast for a
 * string resource.
 */
package app.miteren.cn.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.miteren.sjjuzhentiku.R;

@SuppressLint("ViewConstructor")
public class CustomToast extends Toast {

	private Context context;
	TextView messageView;
	View layoutView;
	private Resources resources;
	Toast toast;

	public CustomToast(Activity activity) {
		// Only the application context is kept, so the helper holds no reference to the activity.
		super(activity.getApplicationContext());
		context=activity.getApplicationContext();
		resources=context.getResources();

	}

	public  void showMessage(String message){
		LayoutInflater inflater= (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		layoutView=inflater.inflate(R.layout.toast_layout, null
					);
		messageView=(TextView) layoutView.findViewById(android.support.design.R.id.text);
		// Created once and reused, so each new message swaps the view of the same toast.
		if (toast == null) {
			toast=new Toast(context);
		}
		 toast.setDuration(LENGTH_SHORT);
		
		messageView.setText(message);
		toast.setView(layoutView);
		toast.show();
		
	}
	
	
	public void show(String message) {
		showMessage(message);
	}

	public void showText(String message) {
		showMessage(message);
	}

	public void showToast(String message) {
		showMessage(message);
	}

	public  void showMessageRes(int messageResid){
		Toast.makeText(context, messageResid, Toast.LENGTH_SHORT).show();
		
	}

	public  void showMessageWithIcon(String message,int resId){
		LayoutInflater inflater= (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutView=inflater.inflate(R.layout.toast_layout, null
					);
		// The layout must contain the support library's image and text ids; otherwise these
		// lookups return null and setImageResource fails.
		ImageView imageView = (ImageView) layoutView.findViewById(android.support.design.R.id.image);
		imageView.setImageResource(resId);
		messageView=(TextView) layoutView.findViewById(android.support.design.R.id.text);
		// On reuse, the duration set earlier is kept and the new view is shown at once. Only the
		// first call sets LENGTH_SHORT here.
		if (toast == null) {
			toast=new Toast(context);
		} else {
			messageView.setText(message);
			toast.setView(layoutView);
			toast.show();
			return;
		}
		toast.setDuration(Toast.LENGTH_SHORT);
		messageView.setText(message);
		toast.setView(layoutView);
		toast.show();
	}

	public  void showMessageWithIconGravity(String message, int resId, int gravity){
		LayoutInflater inflater= (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutView=inflater.inflate(R.layout.toast_layout, null
		);
		ImageView imageView = (ImageView) layoutView.findViewById(android.support.design.R.id.image);
		imageView.setImageResource(resId);
		messageView=(TextView) layoutView.findViewById(android.support.design.R.id.text);
		if (toast == null) {
			toast=new Toast(context);
		} else {
			messageView.setText(message);
			toast.setView(layoutView);
			toast.show();
			return;
		}
		toast.setGravity(gravity, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		messageView.setText(message);
		toast.setView(layoutView);
		toast.show();
	}

}
