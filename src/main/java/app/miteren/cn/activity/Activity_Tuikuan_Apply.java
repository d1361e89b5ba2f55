/*
 * Lets the user request a refund for one order. onCreate clears the static
 * PhotoManager.selectedImages list, builds the views and the photo popup, and asks the server for
 * the refund explanation, which the handler renders in a WebView. The user adds up to three photos
 * through the camera or album popup, shown in a grid whose count follows selectedImages. On
 * submit, the input is validated and a worker thread sends a multipart form with okhttp, shrinking
 * large photos first. The reply comes back to the main-thread handler as a REQUEST_CODE_3 message;
 * on success it posts an RxBus event and closes the screen.
 */
package app.miteren.cn.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import app.miteren.cn.bean.ApplyReFoundBean;
import app.miteren.cn.bean.TuiKuanShuBean;
import app.miteren.cn.converter.gson.ApiClients;
import app.miteren.cn.pop.AlbumActivity;
import app.miteren.cn.pop.CameraImageItem;
import app.miteren.cn.pop.GalleryActivity;
import app.miteren.cn.pop.ImageSaver;
import app.miteren.cn.pop.PhotoManager;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.view.NoScrollGridView;
import app.miteren.cn.utils.RxBus;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.StatusBarUtils;

import rx.Observable;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.adapter.rxjava.Result;

/**
 * 申请退款
 */
public class Activity_Tuikuan_Apply extends Activity implements View.OnClickListener {

	private TitleBar titleBar;
	private View rootView;
	private String description;
	private String phone;
	private EditText descriptionInput;
	private EditText phoneInput;
	private WebView descriptionView;
	private LoadingDialog loadingDialog;
	private CustomToast toaster;
	private NoScrollGridView imageGrid;
	private ImageGridAdapter imageAdapter;
	private PopupWindow popupWindow = null;
	private LinearLayout popupLayout;
	/**
	 * Rebuilt from PhotoManager.selectedImages each time submit is tapped, so it holds only the
	 * paths of the current selection.
	 */
	private List<String> imagePaths;
	/**
	 * Comes from the "OrderNumber" intent extra and is sent unchanged as the OrderNumber form
	 * field.
	 */
	private String orderNumber;

	private static final int REQUEST_CAMERA = 1;
	/**
	 * Used both for the album screen and for GalleryActivity; onActivityResult only refreshes the
	 * grid for this code.
	 */
	private static final int REQUEST_PICK_IMAGE = 2;
	/**
	 * REQUEST_CODE_3 and REQUEST_CODE_4 serve as handler message codes for the submit reply and
	 * the explanation reply, not as activity request codes.
	 */
	private final static int REQUEST_CODE_3 = 3;
	private final static int REQUEST_CODE_4 = 4;
	private final static int REQUEST_CODE_5 = 5;
	/**
	 * Content type given to every uploaded file part in submitApply.
	 */
	private static final com.squareup.okhttp.MediaType MEDIA_TYPE_OCTET_STREAM = com.squareup.okhttp.MediaType
			.parse("application/octet-stream");
	private final com.squareup.okhttp.OkHttpClient httpClient = new com.squareup.okhttp.OkHttpClient();
	/**
	 * Index passed in by the caller through the "position" extra, defaulting to 0, and sent back
	 * as the payload of the success event.
	 */
	private int position = 0;

	/**
	 * Created on the main thread, so handleMessage runs on the UI thread; worker threads and
	 * okhttp callbacks reach the views only through messages or posted Runnables sent here.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String data;
			switch (msg.what) {
			// Code 1 only redraws the grid; it is sent by startRefresh, by onActivityResult and
			// after each camera photo.
			case 1:
				// 刷新图片列表
				LogUtils.log("刷新。。。。。。");
				imageAdapter.notifyDataSetChanged();
				break;
			case REQUEST_CODE_3: // 提交申请
				loadingDialog.dismiss();
				data = (String) msg.obj;
				LogUtils.log("申请退款" + data);
				// A parse error, or a missing Message in the reply, ends in the catch block and
				// shows the network error text instead of a server message.
				try {
					ApplyReFoundBean result = new Gson().fromJson(data,
							ApplyReFoundBean.class);
					int status = result.ResultCode;
					if (0 == status) {//成功
						// The event key is ORDER_STATE_EVENT with "4" appended; the list position
						// goes with it so listeners can tell which order changed.
						RxBus.getInstance().post(AppConstants.ORDER_STATE_EVENT + "4", position);
						toaster.showMessage(result.Message.toString());
						finish();
					} else {// 失败
						toaster.showMessage(result.Message.toString());
					}

				} catch (Exception e) {
					e.printStackTrace();
					toaster.showMessage(AppUtils
							.getString2(R.string.check_net));
				}
				break;
			case REQUEST_CODE_4: // 申请退款webView
				data = (String) msg.obj;
				LogUtils.log("申请退款web" + data);
				try {
					// Data.Description is an HTML fragment; if Data is missing, the exception
					// hides the WebView rather than showing an empty panel.
					TuiKuanShuBean bean = new Gson().fromJson(data,TuiKuanShuBean.class);
					descriptionView.getSettings().setJavaScriptEnabled(true);
					descriptionView.setBackgroundColor(getResources().getColor(R.color.zhunyecolor));
					descriptionView.setVisibility(View.VISIBLE);
					descriptionView.loadDataWithBaseURL(null, bean.Data.Description, "text/html", "UTF-8", null);
				} catch (Exception e) {
					e.printStackTrace();
					descriptionView.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Static bitmap decoded from the add-photo icon on each onCreate; the adapter decodes its own
	 * copy of the same icon for the add cell.
	 */
	public static Bitmap addPicBitmap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtils.setStatusBar(this);
		addPicBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_addpic_unfocused);
		rootView = this.getLayoutInflater().inflate(R.layout.activity_tuikuan_apply, null);
		this.setContentView(rootView);
		// Must run before initViews, because the adapter sizes the grid from this static list and
		// would otherwise show photos left over from an earlier screen.
		PhotoManager.selectedImages.clear();
		loadingDialog = new LoadingDialog(this);
		initViews();
		// Called after initViews because the REQUEST_CODE_4 handler branch writes into
		// descriptionView.
		loadDescription();
	}

	private void initViews() {
		orderNumber = this.getIntent().getStringExtra("OrderNumber");
		position = this.getIntent().getIntExtra("position", 0);
		imagePaths = new ArrayList<String>();
		toaster = new CustomToast(this);
		titleBar = new TitleBar(this);
		titleBar.setTitle("申请退款");
		titleBar.setRightText("提交");
		titleBar.showRightText().setTextColor(Color.parseColor("#ffffff"));
		titleBar.showBackButton().setOnClickListener(this);
		titleBar.showRightText().setOnClickListener(this);
		descriptionView = (WebView) rootView.findViewById(R.id.tuikuan_shuomin);
		phoneInput = (EditText) rootView.findViewById(R.id.et_tuikuan_phone);
		descriptionInput = (EditText) rootView
				.findViewById(R.id.et_tuikuan_shuom);
		imageGrid = (NoScrollGridView) rootView.findViewById(R.id.noScrollgridview);
		imageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		imageAdapter = new ImageGridAdapter(this);
		// Starts the adapter's refresh thread, which sends code-1 messages that redraw the grid.
		imageAdapter.refresh();
		imageGrid.setAdapter(imageAdapter);
		imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Hides the soft keyboard from the focused view's window before opening the popup
				// or the gallery.
				InputMethodManager inputManager = (InputMethodManager) Activity_Tuikuan_Apply.this.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.isActive();
				inputManager.hideSoftInputFromWindow(Activity_Tuikuan_Apply.this.getCurrentFocus().getWindowToken(), 0);
				// The index equal to the photo count is the trailing add cell. For example, with
				// two photos, cell 2 opens the popup, while cell 0 or 1 opens GalleryActivity with
				// "ID" set to the tapped index. This parameter hides the position field.
				if (position == PhotoManager.selectedImages.size()) {
					LogUtils.log("点击");
					popupLayout.startAnimation(AnimationUtils.loadAnimation(Activity_Tuikuan_Apply.this, R.anim.activity_translate_in));
					popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
				} else {
					Intent intent = new Intent(Activity_Tuikuan_Apply.this,GalleryActivity.class);
					intent.putExtra("position", "1");
					intent.putExtra("ID", position);
					startActivityForResult(intent, REQUEST_PICK_IMAGE);
				}
			}
		});
		// Creates popupWindow and popupLayout, which the grid listener above uses when the add
		// cell is tapped.
		initPopupWindow();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageview_title_back:
			finish();
			break;
		case R.id.textview_title_right:

			// Cleared first so that tapping submit again does not send the same paths twice.
			imagePaths.clear();
			description = descriptionInput.getText().toString().trim();
			phone = phoneInput.getText().toString().trim();
			if (PhotoManager.selectedImages != null
					&& PhotoManager.selectedImages.size()> 0) {
				for (int i = 0; i < PhotoManager.selectedImages.size(); i++) {
					LogUtils.log(PhotoManager.selectedImages.get(i).getImagePath());
					imagePaths.add(PhotoManager.selectedImages.get(i).getImagePath());
				}
			}
			if(imagePaths!=null&&imagePaths.size()>0){
				LogUtils.log("Oppo点击按钮之前");
				for (int i = 0; i < imagePaths.size(); i++) {
					File oppofile = new File(imagePaths.get(i));
					try {
						LogUtils.log("Oppo点击按钮之前创建刘");
						// available() on a FileInputStream for a local file gives the bytes left
						// to read, which is the file length here. Any file over 26214400 bytes
						// stops the submit with a toast.
						FileInputStream fis = new FileInputStream(oppofile);
						int fisSize;
						try {
							fisSize = fis.available();
						} finally {
							fis.close();
						}
						if (fisSize > 26214400) {
							toaster.showMessage("您选择的照片过大,请重新选择");
							return;
						}
					} catch (FileNotFoundException e) {
						// A read error only stops this size check for the remaining files;
						// validation and submission still go ahead.
						e.printStackTrace();
						break;
					} catch (IOException e) {
						e.printStackTrace();
						break;
					} catch (Exception ex) {
						ex.printStackTrace();
						break;
					}
				}
			}
			// Checks run in this order: description, phone present, phone format, at least one
			// photo. The first failure shows its message and returns.
			if (TextUtils.isEmpty(description)) {
				toaster.showMessage("退款说明不能为空");
				return;
			} else if (TextUtils.isEmpty(phone)) {
				toaster.showMessage("电话不能为空");
				return;
			} else if (!AppUtils.isPhoneNumber(phone)) {
				toaster.showMessage("无效的手机号!");
				return;
			} else if (imagePaths.size() <= 0) {
				toaster.showMessage("证件不能为空");
				return;
			}
			// 提交申请
			submitApply(imagePaths, phone, description);
			break;
		default:
			break;
		}
	}

	// 提交申请;
	public void submitApply(final List<String> OppoImagePath,
			final String Phone, final String Description) {
		// Shown on the main thread here; the worker thread and the handler dismiss it on every
		// exit path below.
		loadingDialog.showLoading(R.string.msg_load_ing);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs on a plain thread. It adds the text fields username (from SpUtils, default
				// ""), OrderNumber, Mobile, Description, key and SysClassId, then the photo files.
				final String url = ApiEndpoints.apiMvcBaseUrl
						+ "STExams/ApplyReFound";
				com.squareup.okhttp.MultipartBuilder Imbodye = new com.squareup.okhttp.MultipartBuilder().type(com.squareup.okhttp.MultipartBuilder.FORM);
				Imbodye.addFormDataPart("username",
						(String) SpUtils.get(AppUtils.getAppContext(),
								"username", ""));
				Imbodye.addFormDataPart("OrderNumber", orderNumber);
				Imbodye.addFormDataPart("Mobile", Phone);
				Imbodye.addFormDataPart("Description", Description);
				Imbodye.addFormDataPart("key", AppUtils.getLoginSign());
				Imbodye.addFormDataPart("SysClassId", AppUtils.getAppId());
				final List<File> files = new ArrayList<>();
				LogUtils.log("OppoImagePath.size()" + OppoImagePath.size());
				//当没有图片时，直接跳过压缩循环
				if (OppoImagePath == null || OppoImagePath.size() == 0) {
					Thread.currentThread().interrupt();
				}
				LogUtils.log("Oppo是否终端第二次："+Thread.currentThread().isInterrupted());
				if (Thread.currentThread().isInterrupted()) {
					loadingDialog.dismiss();
					toaster.showMessage("证件不能为空");
					return;
				} else {
					LogUtils.log("Oppo是否终端第三次："+Thread.currentThread().isInterrupted());
					for (int i = 0; i < OppoImagePath.size(); i++) {
						try {
							File oppofile = new File(OppoImagePath.get(i));
							FileInputStream fis = new FileInputStream(oppofile);
							int imgsize;
							try {
								imgsize = fis.available();
							} finally {
								fis.close();
							}
							LogUtils.log("Oppo照片信息？？？" + imgsize);
							// Files up to 2097152 bytes (2048 KB) are sent as they are. A larger
							// one, say 3 MB, is decoded and re-encoded to at most 2048 KB in a
							// temporary file.
							if (imgsize > 2097152) {
								Bitmap mBitmap= BitmapFactory.decodeFile(OppoImagePath.get(i));
								File OppoTempFile = compressImage(OppoImagePath.get(i),
										mBitmap, 2048);
								// A null result from compressImage drops that photo from the
								// upload without telling the user.
								if (OppoTempFile != null) {
									files.add(OppoTempFile);
								}
							} else {
								files.add(oppofile);
							}
						} catch (FileNotFoundException e) {
							// Any error while reading a photo sets the flag, dismisses the loading
							// dialog and ends the whole submit without a message.
							Thread.currentThread().interrupt();
							if (Thread.currentThread().isInterrupted()){
								loadingDialog.dismiss();
								return;// 中断当前线程
							}
							e.printStackTrace();
						} catch (IOException e) {
							Thread.currentThread().interrupt();
							if (Thread.currentThread().isInterrupted()){
								loadingDialog.dismiss();
								return;// 中断当前线程
							}
							e.printStackTrace();
						} catch (Exception e) {
							Thread.currentThread().interrupt();
							if (Thread.currentThread().isInterrupted()){
								loadingDialog.dismiss();
								return;// 中断当前线程
							}
							e.printStackTrace();
						}
					}
				}
				// If no file is left to send, the submit stops with the network error text.
				if (files.size() == 0) {
					Thread.currentThread().interrupt();
				}
				if (Thread.currentThread().isInterrupted()){
					loadingDialog.dismiss();
					toaster.showMessage("网络异常，请稍后重试");
					return;// 中断当前线程
				}
				LogUtils.log("Oppofiles是否终端："+Thread.currentThread().isInterrupted());
				for (final File f : files) {
					LogUtils.log("Oppofilesf.getName()" + f.getName());
					// Each file becomes a part named "files" that keeps its own file name.
					Imbodye.addFormDataPart("files", f.getName(),
							com.squareup.okhttp.RequestBody.create(MEDIA_TYPE_OCTET_STREAM, f));
				}
				com.squareup.okhttp.RequestBody Imrequest = Imbodye.build();
				com.squareup.okhttp.Request request = new com.squareup.okhttp.Request.Builder().url(url)
						.post(Imrequest).build();
				LogUtils.log("requestBody::" + Imrequest.toString());
				// The key is masked as *** in this log line.
				LogUtils.log("退款参数：OrderNumber：" + orderNumber + ",,files："
						+ OppoImagePath.toString() + ",Mobile:" + Phone
						+ ",Description:" + Description + ",key:***"
						+ ",SysClassId:"
						+ AppUtils.getAppId() + ",username:"
						+ SpUtils.get(AppUtils.getAppContext(),
								"username", ""));
				// okhttp runs enqueue callbacks off the main thread. A failure posts a Runnable to
				// the handler, and a reply becomes a REQUEST_CODE_3 message whose obj is the whole
				// response body read as a string.
				new com.squareup.okhttp.OkHttpClient().newCall(request).enqueue(new com.squareup.okhttp.Callback() {
					@Override
					public void onFailure(com.squareup.okhttp.Request request, IOException e) {
						LogUtils.log("文件上传失败:"+request.toString()+",::"+e.getLocalizedMessage());
						handler.post(new Runnable() {
							@Override
							public void run() {
								loadingDialog.dismiss();
								toaster.showMessage(AppUtils.getString2(R.string.check_net));
							}
						});
					}
					@Override
					public void onResponse(com.squareup.okhttp.Response response) throws IOException {
						Message message = Message.obtain();
						message.what = REQUEST_CODE_3;
						message.obj = response.body().string();
						handler.sendMessage(message);
					}
				});
			}
		}).start();
	}

	// 加载说明
	private void loadDescription() {
		// Sends username, SysClassId and key as a form. HttpTask is given the handler and
		// REQUEST_CODE_4, and that handler branch reads the JSON reply from msg.obj.
		String mUrl = ApiEndpoints.apiMvcBaseUrl + "STExams/ReFound";
		com.squareup.okhttp.FormEncodingBuilder params = new com.squareup.okhttp.FormEncodingBuilder();
		params.add("username",(String) SpUtils.get(AppUtils.getAppContext(),"username", ""));
		params.add("SysClassId", AppUtils.getAppId());
		params.add("key", AppUtils.getLoginSign());
		new HttpTask(AppUtils.getAppContext(), handler, mUrl,REQUEST_CODE_4).execute(params.build());
	}

	// 照片的PopupWindow
	public void initPopupWindow() {
		// A background drawable combined with setOutsideTouchable lets a tap outside the popup
		// close it. Each way of closing also clears the slide-in animation that the grid click
		// starts on popupLayout.
		popupWindow = new PopupWindow(this);
		View view = this.getLayoutInflater().inflate(R.layout.item_popupwindows, null);
		popupLayout = (LinearLayout) view.findViewById(R.id.ll_popup);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setContentView(view);
		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
		parent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				popupLayout.clearAnimation();
			}
		});
		bt1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					LogUtils.log("不好意思没有权限");
					// The permission request is asynchronous; openCamera is called right after it
					// without waiting for the user's answer.
					ActivityCompat.requestPermissions(Activity_Tuikuan_Apply.this,new String[]{Manifest.permission.CAMERA},10);
					openCamera();// 打开相机
					popupWindow.dismiss();
					popupLayout.clearAnimation();
				} catch (Exception e) {
					e.printStackTrace();
					popupWindow.dismiss();
					popupLayout.clearAnimation();
					toaster.showMessage("无法打开相机，请检查相机权限");
				}
			}
		});
		bt2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When this screen returns, onActivityResult only redraws the grid, whatever the
				// result code.
				Intent pickImageIntent = new Intent(Activity_Tuikuan_Apply.this,AlbumActivity.class);
				startActivityForResult(pickImageIntent,REQUEST_PICK_IMAGE);
				overridePendingTransition(R.anim.activity_translate_in,R.anim.activity_translate_out);
				popupWindow.dismiss();
				popupLayout.clearAnimation();
			}
		});
		bt3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				popupLayout.clearAnimation();
			}
		});
	}

	public void openCamera() {
		// Without an EXTRA_OUTPUT uri, the camera app returns a small bitmap in the "data" extra,
		// which onActivityResult reads.
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(cameraIntent, REQUEST_CAMERA);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CAMERA:
			// A camera photo is kept only while fewer than three are selected, which matches the
			// three-cell limit of the grid.
			if (PhotoManager.selectedImages.size() < 3) {
				if (resultCode == RESULT_OK) {
					String fileName = String.valueOf(System.currentTimeMillis());
					Bitmap bm = (Bitmap) data.getExtras().get("data");
					// After saving, ImageSaver.lastSavedPath holds the new file's path. The item
					// just added is the last in the list, so the else branch gives it that path,
					// which submit later reads.
					ImageSaver.saveBitmap(bm, fileName);
					CameraImageItem cameraItem = new CameraImageItem();
					cameraItem.setBitmap(bm);
					PhotoManager.selectedImages.add(cameraItem);
					if (PhotoManager.selectedImages.size() == 0) {
						PhotoManager.selectedImages.get(PhotoManager.selectedImages.size()).setImagePath(ImageSaver.lastSavedPath);
					} else {
						PhotoManager.selectedImages.get(PhotoManager.selectedImages.size() - 1).setImagePath(ImageSaver.lastSavedPath);
					}
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				}
			}

			break;
		case REQUEST_PICK_IMAGE:
			// Sent whatever the result code, so closing the album or gallery also redraws the
			// grid.
			Message msg2 = new Message();
			msg2.what = 1;
			handler.sendMessage(msg2);
			break;
		default:
			break;
		}
	}
	@SuppressLint("HandlerLeak")
	public class ImageGridAdapter extends BaseAdapter {

		private int selectedPosition = -1;
		private LayoutInflater inflater;
		private boolean editable;
		public boolean isEditable() {
			return editable;
		}
		public void setEditable(boolean editable) {
			this.editable = editable;
		}
		public ImageGridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}
		public void refresh() {
			startRefresh();
		}
		@Override
		public int getCount() {
			// Zero photos give 1 cell (add only), two give 3 cells (two photos and add), and three
			// give 3 cells with no add cell.
			if (PhotoManager.selectedImages.size() == 3) {
				return 3;
			}
			return (PhotoManager.selectedImages.size() + 1);
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_published_grida,
						parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The cell at the index equal to the photo count shows the add icon; other cells show
			// the bitmap stored on their PhotoManager item.
			if (position == PhotoManager.selectedImages.size()) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.mipmap.icon_addpic_unfocused));
				if (position == 3) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				holder.image.setImageBitmap(PhotoManager.selectedImages.get(position)
						.getBitmap());
			}
			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
		}

		/**
		 * Loops on a background thread, raising PhotoManager.loadedCount toward the photo count
		 * and sending a refresh message at each step. From loadedCount 0 with two photos, it
		 * counts to 1 and 2, sends a refresh each time, then sends one last refresh and stops.
		 */
		public void startRefresh() {
			new Thread(new Runnable() {
				public void run() {
					while (true) {
						LogUtils.log("刷新Thread。。。。。。");
						if (PhotoManager.loadedCount == PhotoManager.selectedImages.size()) {
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
							break;
						} else {
							PhotoManager.loadedCount++;
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
						}
					}
				}
			}).start();
		}
	}

	/**
	 * Encodes bmp as JPEG at quality 100, then lowers quality by 10 until the size in KB (integer
	 * division) is at most maxSize. It writes the bytes to a new file and returns it, or null on
	 * any exception. For example, 2,100,000 bytes is 2050 KB, which is over 2048, so quality drops
	 * to 90 and the size is checked again.
	 */
	public static File compressImage(String mPath, Bitmap bmp,
			int maxSize) {
		try {
			int options = 100;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
			LogUtils.log("图片压缩前大小：" + baos.toByteArray().length + "byte");
			LogUtils.log("是否循环原来的大小：：" + baos.toByteArray().length/1024+"：表中大小：："+maxSize);
			while (baos.toByteArray().length/1024 > maxSize ) { // 循环判断压缩后图片是否大于maxSize KB,大于继续压缩
				options -= 10;// 每次都减少10
				// Reset so that each pass measures only the newest encoding and does not add bytes
				// onto the previous one.
				baos.reset();// 重置baos即让下一次的写入覆盖之前的内容
				bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
				LogUtils.log("质量压缩到原来的" + options + "%时大小为："
						+ baos.toByteArray().length + "byte");
			}
			LogUtils.log("图片压缩后大小：" + baos.toByteArray().length + "byte");
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			Date date = new Date(System.currentTimeMillis());

			BitmapFactory.Options o = new BitmapFactory.Options();
			// Reads only the image header, enough to fill outMimeType without decoding the pixels.
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(mPath, o);
			// The extension is taken from the source's MIME subtype, so "image/png" gives ".png"
			// although the bytes written are JPEG. The name starts with a timestamp to the second
			// followed by a unique suffix, and the file goes in the external storage root.
			String imageType = o.outMimeType;
			LogUtils.log("image type -> " + imageType+"length():::"+imageType.substring(imageType.indexOf("/")+1,imageType.length()));
			File mPhoto = File.createTempFile(format.format(date) + "_",
					"."+ imageType.substring(imageType.indexOf("/")+1,imageType.length()),
					Environment.getExternalStorageDirectory());
			LogUtils.log("路径这个是什么："+Environment.getExternalStorageDirectory());
			LogUtils.log("路径改为什么：："+(format.format(date) + "."+ imageType.substring(imageType.indexOf("/")+1,imageType.length())));
			try {
				FileOutputStream fos = new FileOutputStream(mPhoto);
				try {
					fos.write(baos.toByteArray());// 在file中写入内容
					fos.flush();
				} catch (IOException e1) {
					LogUtils.log("错误1：："+e1.getMessage());
					e1.printStackTrace();
					// A write error deletes the partial file and returns null, which submitApply
					// treats as a skipped photo.
					mPhoto.delete();
					mPhoto = null;
				} finally {
					fos.close();
				}
			} catch (FileNotFoundException e1) {
				LogUtils.log("错误22：："+e1.getMessage());
				e1.printStackTrace();
			}
			// The passed bitmap is recycled here, so callers must not draw it afterwards.
			recycleBitmap(bmp);
			return mPhoto;
		} catch (Exception e) {
			LogUtils.log("错误啦，什么错：："+e.getMessage());
			e.printStackTrace();
			return null;
		}
	}

	// 释放Bitmap对象
	public static void recycleBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			System.gc();
		}
	}
	// 获取我的课程列表信息
	public static Observable<Result<String>> fetchCourseList() {

		Map<String, String> map = new HashMap<String, String>();
		map.put("SysClassId",AppUtils.getAppId());
		map.put("username", AppUtils.getUsername());
		map.put("key", AppUtils.getLoginSign());
		LogUtils.log("我的课程列表:"+AppUtils.getAppId()+"：username："+AppUtils.getUsername()+"：key：***");
		return ApiClients
				.tertiaryService()
				.getUserCourses(map)
				.subscribeOn(rx.schedulers.Schedulers.io());

	}
}
