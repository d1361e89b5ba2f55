/*
 * Runs a live-room chat panel on the Tencent IM SDK. When the view is created it fetches a user or
 * guest signature over HTTP, then looks up the room's chat-room id, logs in to IM, opens the group
 * conversation and joins the group. Each HTTP reply comes back to the single handler, which starts
 * the next step. The message list is shared by incoming messages, local sends and the adapter, and
 * list refreshes run only through that handler. The emoji grid, the send and flower buttons, and a
 * full-screen popup for previewing and saving images are wired up here.
 */
package app.miteren.cn.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.miteren.cn.activity.LivingActivity;
import app.miteren.cn.activity.OnlineVideoPlayActivity;
import app.miteren.cn.adapter.ChatMessageAdapter;
import app.miteren.cn.adapter.EmojiAdapter;
import app.miteren.cn.bean.LoginBean;
import app.miteren.cn.bean.PPLiveChatRoomBean;
import app.miteren.cn.bean.TecentAlreadLoginBean;
import app.miteren.cn.bean.UserContentBean;
import app.miteren.cn.interf.OnRecyclerViewItemClickListener;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LoadingDialog2;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.view.ImageViewEditText;
import app.miteren.cn.view.NoScrollGridView;
import app.miteren.cn.view.WrapContentLinearLayoutManager;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;
import com.tencent.TIMCallBack;
import com.tencent.TIMConnListener;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupManager;
import com.tencent.TIMImage;
import com.tencent.TIMImageElem;
import com.tencent.TIMImageType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMTextElem;
import com.tencent.TIMUser;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class ChatFragment extends Fragment implements View.OnClickListener {

	private View rootView;
	public NoScrollGridView emojiGrid;
	private ImageViewEditText inputEdit;
	private RecyclerView messageList;
	private ImageView sendFlowerButton;
	private TextView sendButton;
	private EmojiAdapter emojiGridAdapter;
	private ChatMessageAdapter chatAdapter;
	private List<String> emojiList;

	/**
	 * IM signature used as the login password; empty until stored or fetched.
	 */
	private String token = "";
	/**
	 * Group conversation for the chat room; stays null until IM login succeeds, so postChatMessage
	 * refuses ordinary messages before that.
	 */
	private TIMConversation currentConversation;
	private String userId;
	private String chatRoomId = "";
	/**
	 * Handler message codes; HttpTask is given one of these so its reply lands in the matching
	 * case of handler.
	 */
	private final int MSG_REFRESH = 5;
	private final int MSG_TENCENT_LOGIN = 2;
	private final int MSG_CHATROOM = 3;
	private final int MSG_GUEST_TOKEN = 4;
	/**
	 * Backing list shared with chatAdapter; appended from listeners and sends, then pushed to the
	 * adapter by MSG_REFRESH.
	 */
	private ArrayList<UserContentBean> messages;
	private String userName;

	// 图片预览
	private View previewView;
	private PopupWindow previewPopup;
	private ImageView previewImage;
	private TextView saveImageView;
	private RelativeLayout previewLayout;
	/**
	 * Bean being filled by the image downloads of the newest incoming image element.
	 */
	private UserContentBean pendingImageBean;
	/**
	 * Image message last opened in the preview, used by the save action.
	 */
	private UserContentBean selectedBean;
	private int imageLoadCount = 0;

	private LoadingDialog2 dialogHelper;
	private CustomToast toastHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 图片预览布局
		previewView = AppUtils.inflateWithTheme(R.layout.tecent_chat_image);
		previewImage = (ImageView) previewView.findViewById(R.id.tecent_chat_image);
		saveImageView = (TextView) previewView.findViewById(R.id.tencent_chat_tv);
		previewLayout = (RelativeLayout) previewView.findViewById(R.id.tecent_chat_rll);
		previewLayout.setOnClickListener(this);
		saveImageView.setOnClickListener(this);
		previewPopup = new PopupWindow(previewView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		userName = (String) SpUtils.get(AppUtils.getAppContext(),
				"username",
				"");
		token = (String) SpUtils.get(AppUtils.getAppContext(),
				"token",
				"");

		messages = new ArrayList<>();
		toastHelper = new CustomToast(getActivity());
		// Registered here and removed in onDestroy, so incoming messages are collected for the
		// whole fragment lifetime, even before the view exists.
		TIMManager.getInstance().addMessageListener(messageListener);
		dialogHelper = new LoadingDialog2(getActivity(), 1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = AppUtils.inflateWithTheme(R.layout.fragment_chat);
		rootView.setVisibility(View.VISIBLE);
		initViews();

		// 没有保存的签名时先请求签名，否则直接获取直播间
		if (token.equals("") || TextUtils.isEmpty(userId)) {
			requestSignature();
		} else {
			requestChatRoom();
		}

		return rootView;
	}

	/**
	 * 请求用户签名
	 */
	private void requestSignature() {
		String url = "";
		if (!TextUtils.isEmpty(userName)) {
			// Logged-in users get a signature tied to their username and exam; the reply arrives
			// as MSG_TENCENT_LOGIN.
			url = ApiEndpoints.coreApiBaseUrl + "TencentIM/GetUserIDSignature?username=" + userName + "&examID=" + AppUtils.getExamId();
			new HttpTask(AppUtils.getAppContext(), handler, url, MSG_TENCENT_LOGIN).execute();
		} else {
			// 游客身份
			url = ApiEndpoints.coreApiBaseUrl + "TencentIM/GetGuestSignature";
			new HttpTask(AppUtils.getAppContext(), handler, url, MSG_GUEST_TOKEN).execute();
		}
	}

	/**
	 * 登陆Tecent服务器
	 */
	private void loginTim() {
		LogUtils.log("login");
		// token and userId must already be filled by one of the signature replies before this
		// runs.
		TIMUser user = new TIMUser();
		user.setIdentifier(userId);
		user.setAccountType("YOUR_ACCOUNT_TYPE"); //业务账号类型，字段由腾讯云平台分配
		user.setAppIdAt3rd("YOUR_SDK_APP_ID" /*自己的appid,与sdk_appid一致*/); //设置3rd_app_id
		TIMManager.getInstance().login(0 /* sdk_appid */, user, token, loginCallback);
	}

	/**
	 * On success, opens the group conversation for chatRoomId and then joins it. On failure, it
	 * calls loginTim again for as long as chatAdapter exists. onDestroy nulls the adapter, which
	 * ends these repeated attempts.
	 */
	private TIMCallBack loginCallback = new TIMCallBack() {//回调接口
		@Override
		public void onSuccess() {//登录成功
			Log.i("ytt", "login succ");
			currentConversation = TIMManager.getInstance().getConversation(
					TIMConversationType.Group,    //会话类型：群组
					chatRoomId);
			joinGroup();
		}

		@Override
		public void onError(int i, String s) {//登录失败
			Log.i("ytt", "login failed. code: " + i + " errmsg: " + s);
			if (chatAdapter != null) {
				loginTim();
			}
		}
	};

	protected void joinGroup() {
		//加入群组
		TIMGroupManager.getInstance().applyJoinGroup(chatRoomId, "some reason", joinCallback);

	}

	@Override
	public void onPause() {
		super.onPause();
		if (dialogHelper != null) {
			dialogHelper.dismiss();
		}
	}

	// 监听消息
	TIMMessageListener messageListener = new TIMMessageListener() {
		@Override
		public boolean onNewMessages(List<TIMMessage> list) {
			// Every message of the batch is read in turn.
			for (final TIMMessage message : list) {

			// 消息   里面的元素

			for (int i = 0; i < message.getElementCount(); ++i) {
				TIMElem elem = message.getElement(i);

				TIMElemType type = elem.getType();

				if (type == TIMElemType.Text) {
					TIMTextElem textElem = (TIMTextElem) elem;
					LogUtils.log("收到消息:" + textElem.getText());

					try {
						// Text that is not valid JSON for UserContentBean throws and is skipped by
						// the catch.
						UserContentBean bean = new Gson().fromJson(textElem.getText(), UserContentBean.class);
						String nickName = (String) SpUtils.get(AppUtils.getAppContext(),
								"NickName",
								"");
						if (!userName.equals(bean.name)&&!nickName.equals(bean.name)) {
							addMessage(bean);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				if (type == TIMElemType.Image) {
					TIMImageElem elem1 = (TIMImageElem) elem;

					// pendingImageBean and imageLoadCount are fields, not per message. Each new
					// image element resets them; its downloads use their own bean and counter.
					pendingImageBean = new UserContentBean();
					imageLoadCount = 0;
					final UserContentBean imageBean = pendingImageBean;
					// Per-element counter held in an array so the anonymous callbacks can update
					// it. For example, the thumbnail arrives (1), then the original (2), and the
					// bean is added; image types that are neither Thumb nor Original never count.
					final int[] loadCount = {0};
					for (final TIMImage image : elem1.getImageList()) {
						LogUtils.log("image type: " + image.getType() + " image size " + image.getSize() + " image height " + image.getHeight() + " image width " + image.getWidth() + " imge UUid " + image.getUuid() + "image url " + image.getUrl() + " sender:" + message.getSender());

						final TIMImageType imageType = image.getType();

						// 保存图片的文件名
						if (imageType == TIMImageType.Original) {
							// The original's UUID is recorded as the file name before its download
							// finishes.
							pendingImageBean.path = image.getUuid();
							LogUtils.log("图片的保存路径:" + pendingImageBean.path);
						}

						image.getImage(new TIMValueCallBack<byte[]>() {

							@Override
							public void onSuccess(byte[] o) {
								handleImageBytes(o);
							}

							@Override
							public void onError(int code, String s) {
								LogUtils.log("getImage failed. code: " + code + " errmsg: " + s);
							}

							public void handleImageBytes(byte[] imgBytes) {
								LogUtils.log("getImage success. data size: " + imgBytes.length);
								//imgBytes中即是图片二进制数据
								if (imageType == TIMImageType.Thumb) {
									loadCount[0] ++;
									Bitmap bitmap = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);
									imageBean.thumbBitmap = bitmap;
									// The sender name is taken only when the thumbnail arrives.
									imageBean.name = message.getSender();
									LogUtils.log("发送图片的用户名:" + imageBean.name);
								} else if (imageType == TIMImageType.Original) {
									loadCount[0] ++;
									imageBean.originalBitmap = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);
									imageBean.originalBytes = imgBytes;
								}

								// 缩略图和原图都已取到
								if (loadCount[0] == 2) {
									LogUtils.log("设置图片信息");
									// Moving the counter far below 2 keeps later callbacks from
									// reaching 2 again, so the bean is added only once.
									loadCount[0] = -100;
									addMessage(imageBean);
								}
								LogUtils.log("num="+loadCount[0]);
							}
						});


					}
				}
			}

			}

			return true;
		}
	};

	/**
	 * May be called from SDK callbacks, so it only appends and posts MSG_REFRESH; the adapter is
	 * updated on the handler's thread.
	 */
	public void addMessage(UserContentBean bean) {

		messages.add(bean);
		handler.sendEmptyMessage(MSG_REFRESH);
	}

	TIMCallBack joinCallback = new TIMCallBack() {

		@Override
		public void onError(int code, String desc) {
			Log.i("ytt", "加入聊天室失败disconnected code:" + code + ";desc:" + desc);

		}

		@Override
		public void onSuccess() {//加入群成功
			Log.i("ytt", "成功加入聊天室join group");
			// Cleared on the first successful join, so later re-joins after reconnects do not
			// repost the welcome message.
			if (joinPending) {
				joinPending = false;

				postChatMessage(userName,"欢迎"+userName+"进入直播间",3);
			}
		}
	};

	private boolean joinPending = true;



	public NoScrollGridView getEmojiGrid() {
		return emojiGrid;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Removes the listeners, leaves the group and logs out. It then drops queued handler
		// messages so no refresh runs against the nulled adapter and list.
		messages.clear();
		messageList.removeAllViews();

		TIMManager.getInstance().removeMessageListener(messageListener);
		TIMManager.getInstance().setConnectionListener(null);
		TIMGroupManager.getInstance().quitGroup(chatRoomId, null);
		TIMManager.getInstance().logout();
		if (chatAdapter != null) {
			chatAdapter.clearHeaderViews();
		}
		loginCallback = null;
		joinCallback = null;
		handler.removeCallbacksAndMessages(null);
		dialogHelper.dismiss();
		emojiGrid = null;
		emojiGridAdapter = null;
		chatAdapter = null;
		dialogHelper = null;
		messageList = null;
	}

	/**
	 * 获取直播间ID
	 */
	protected void requestChatRoom() {
		// The live id comes from whichever host activity is present; if it is empty, no request is
		// sent and the chat never joins a room.
		String url;
		String liveID = "";
		if (getActivity() instanceof LivingActivity) {
			LivingActivity activity = (LivingActivity) getActivity();
			liveID = activity.openAppSettings();
		}else if(getActivity() instanceof OnlineVideoPlayActivity){
			liveID = ((OnlineVideoPlayActivity) getActivity()).getLiveId();
		}

		LogUtils.log("ChatFragment liveID:"+liveID);

		if (!TextUtils.isEmpty(liveID)) {
			url = ApiEndpoints.liveBaseUrl + "livecourse.ashx?t=detail&id=" + liveID;

			new HttpTask(getActivity(), handler, url, MSG_CHATROOM).execute();
		}
	}


	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that
	 * constructs the fragment. Each HTTP case reads the response text from msg.obj, and parse
	 * failures are caught and only printed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_REFRESH: {
					if (chatAdapter != null) {
						chatAdapter.updateMessages(messages);
						// Scrolls to the last adapter position, for example position 9 when the
						// adapter reports 10 items.
						messageList.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
					}
					break;
				}
				case MSG_TENCENT_LOGIN: {//用户登陆成功

					String s = (String) msg.obj;
					LogUtils.log("TencentChat: response received");

					try {
						TecentAlreadLoginBean tecentAlreadLogin = new Gson().fromJson(s, TecentAlreadLoginBean.class);

						if (tecentAlreadLogin.ResultCode == 0) {
							token = tecentAlreadLogin.Data.Signature;
							userId = tecentAlreadLogin.Data.UserID + "";
							// After the signature is stored, the chat room lookup follows; that
							// lookup is what triggers login.
							requestChatRoom();
						} else {
							toastHelper.showMessage("加入聊天失败");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
				case MSG_CHATROOM: {
					String s = (String) msg.obj;
					LogUtils.log("ChatFragment chatroom:" + s);

					try {
						PPLiveChatRoomBean roomBean = new Gson().fromJson(s,
								PPLiveChatRoomBean.class);
						if (roomBean.State == 1) {
							chatRoomId = roomBean.Data.ChatRoomId;
							// A State of 1 is the only reply that proceeds; reconnect then
							// installs the connection listener and logs in.
							reconnect();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;
				}

				case MSG_GUEST_TOKEN: {
					// 处理游客获取token的结果
					String s = (String) msg.obj;
					LogUtils.log("ChatFragment tokenGesuest: response received");
					try {
						LoginBean loginBean = new Gson().fromJson(s, LoginBean.class);

						if (loginBean.ResultCode == 0) {
							// A guest uses its assigned guest name both as display name and as IM
							// identifier, and the adapter is told the new name.
							userName = loginBean.Data.GuestName;
							chatAdapter.setUserName(userName);
							userId = userName;
							token = loginBean.Data.Signature;
							requestChatRoom();
						} else {
							toastHelper.showMessage("加入聊天失败");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// 更新用户信息
		userName = (String) SpUtils.get(getActivity(),
				"username",
				"");
	}

	private void initViews() {
		// Emoji texts are indexed in the same order as the grid positions used in the click
		// listener below.
		emojiList = AppUtils.getEmojiTexts(emojiList);

		messageList = (RecyclerView) rootView.findViewById(R.id.sms_list);
		messageList.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));

		sendFlowerButton = (ImageView) rootView.findViewById(R.id.user_send_flower);
		sendFlowerButton.setOnClickListener(this);

		chatAdapter = new ChatMessageAdapter(getActivity(), messages);
		chatAdapter.setUserName(userName);

		rootView.findViewById(R.id.input_emjo).setOnClickListener(this);

		emojiGrid = (NoScrollGridView) rootView.findViewById(R.id.frgament_gv);
		emojiGridAdapter = new EmojiAdapter();
		emojiGrid.setAdapter(emojiGridAdapter);
		emojiGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int cursor = inputEdit.getSelectionStart();
				Editable tempEd = inputEdit.getEditableText();
				// Inserts at the caret when it lies inside the text, for example at 2 in "abcd".
				// Otherwise it appends, which covers a caret at the end (4) or no selection (-1).
				if (cursor >= 0 && cursor < tempEd.length()) {
					tempEd.insert(cursor, emojiList.get(position));
				} else {
					tempEd.append(emojiList.get(position));
				}
			}
		});


		messageList.setAdapter(chatAdapter);
		if (getActivity() instanceof LivingActivity) {
			LivingActivity activity = (LivingActivity) getActivity();
			// The red welcome header is added only when this call returns null.
			if (activity.showPermissionDialog() == null) {
				TextView view = new TextView(AppUtils.getAppContext());
				view.setText("童鞋，欢迎来到" + AppUtils.getString2(com.lecloud.skin.R.string.app_name) + "直播间！为营造良好的学习氛围和健康的网络环境，请您在发言时文明用语。\n\n主讲:" + activity.getLiveTitle());
				view.setTextColor(Color.parseColor("#ff0000"));
				view.setPadding(AppUtils.dpToPx(8.0), AppUtils.dpToPx(8.0), AppUtils.dpToPx(8.0), AppUtils.dpToPx(8.0));
				chatAdapter.addHeaderView(view);
			}
		}

		chatAdapter.setItemClickListener(new OnRecyclerViewItemClickListener() {
			@Override
			public void onItemClick(View view, Object position) {
				LogUtils.log("聊天点击的条目：" + position);

				try {
					// The clicked position is used as an index into messages; only items that have
					// a decoded original image open the preview.
					UserContentBean bean = messages.get(((int) position));
					if (bean.originalBitmap != null) {
						selectedBean = bean;
						LogUtils.log("点击的是图片");
						previewImage.setImageBitmap(null);
						previewImage.setImageBitmap(bean.originalBitmap);
						// Semi-transparent background, outside-touch dismissal and focus are set
						// so a tap outside or the back key can close the popup.
						previewPopup.setBackgroundDrawable(new ColorDrawable(0xb0f7f7f7));
						previewPopup.showAtLocation(view,
								Gravity.FILL,
								0,
								0);
						previewPopup.setFocusable(true);
						previewPopup.setOutsideTouchable(true);
						previewPopup.update();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		inputEdit = (ImageViewEditText) rootView.findViewById(R.id.sms_message);

		inputEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// An empty field shows the flower button; any text swaps in the send button.
				if (s.length() <= 0) {

					setSendButtonState(false);
				} else {
					setSendButtonState(true);

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});


		inputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					LogUtils.log("editTest获取焦点");
					// Focusing the input collapses the emoji grid so it does not sit beside the
					// keyboard.
					if (emojiGrid.getVisibility() == View.VISIBLE || emojiGrid.getVisibility() == View.INVISIBLE) {
						emojiGrid.setVisibility(View.GONE);
					}
				} else {
					LogUtils.log("editTest失去焦点");

					AppUtils.hideKeyboard(getActivity(), rootView);

				}
			}
		});

		inputEdit.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				LogUtils.log("获取到点击事件");
				// Enter sends the trimmed text the same way as the send button. Returning false
				// leaves the key event to normal handling.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					String text = inputEdit.getText().toString().trim();
					Log.i("ytt", "编辑的消息:" + text);

					if (!TextUtils.isEmpty(text)) {
						inputEdit.setText("");
						postChatMessage(userName, text, 0);
					}

				}
				return false;
			}
		});

		sendButton = (TextView) rootView.findViewById(R.id.sendMessage);
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String text = inputEdit.getText().toString().trim();

				Log.i("ytt", "编辑的消息:" + text);
				if (!TextUtils.isEmpty(text)) {
					inputEdit.setText("");
					postChatMessage(userName, text, 0);

					//自己发出的数据
				} else {
					toastHelper.showMessage("消息不能为空");
				}
			}
		});
	}

	/**
	 * Recomputed from the grid's visibility on every emoji click, so it does not drift from the
	 * real state.
	 */
	private int emojiToggleCount = 0;//用来判断表情是否显示

	/**
	 * type is stored as the bean's level: 0 for typed text and flowers, 3 for the welcome line.
	 * The list gets a separate copy made by a JSON round trip, while the original bean is
	 * serialized and sent as the message text.
	 */
	public void postChatMessage(String sender, String message, final int type) {
		// In the shown code, type 3 comes only from joinCallback, after loginCallback has set
		// currentConversation. The welcome text is rebuilt here from the nickname when one exists,
		// replacing the message argument.
		if (type == 3) {
			UserContentBean bean = new UserContentBean();

				String nickName = (String) SpUtils.get(AppUtils.getAppContext(),
						"NickName",
						"");
				if(!TextUtils.isEmpty(nickName)){
					sender = nickName;
				}
			bean.name = sender;

			bean.content = "欢迎"+sender+"进入直播间";
			bean.level = type;
			UserContentBean bean2 = new Gson().fromJson(new Gson().toJson(bean), UserContentBean.class);
			messages.add(bean2);
			handler.sendEmptyMessage(MSG_REFRESH);
			sendTextMessage(new Gson().toJson(bean));
		} else {
			boolean isVisiter = (boolean) SpUtils.get(AppUtils.getAppContext(),
					"IsVisitor",
					false);
			// Visitors cannot post ordinary messages; they are shown the dialog instead. Before
			// login has opened the conversation nothing is shown or sent.
			if (isVisiter) {
				dialogHelper.show();
			} else if (currentConversation == null) {
				toastHelper.showMessage("加入聊天失败");
			} else {
				UserContentBean bean = new UserContentBean();

				String nickName = (String) SpUtils.get(AppUtils.getAppContext(),
						"NickName",
						"");
				if (TextUtils.isEmpty(nickName)) {
					bean.name = sender;
				} else {
					bean.name = nickName;
				}
				bean.content = message;
				bean.level = type;
				UserContentBean bean2 = new Gson().fromJson(new Gson().toJson(bean), UserContentBean.class);
				messages.add(bean2);
				handler.sendEmptyMessage(MSG_REFRESH);
				sendTextMessage(new Gson().toJson(bean));
			}
		}
	}



	/**
	 * Installs connListener and logs in. connListener calls back here on disconnect and calls
	 * loginTim on connect, so the login and join sequence repeats after each reconnection.
	 */
	public void reconnect() {
		TIMManager.getInstance().setConnectionListener(connListener);
		loginTim();
	}

	TIMConnListener connListener = new TIMConnListener() {

		@Override
		public void onConnected() {
			Log.i("ytt", "连接了服务器");
			loginTim();
		}

		@Override
		public void onDisconnected(int code, String desc) {
			//  连接失败
			Log.i("ytt", "连接失败");
			reconnect();
		}

		@Override
		public void onWifiNeedAuth(String name) {
			Log.i("ytt", "onWifiNeedAuth");
		}
	};

	/**
	 * Hides the keyboard and collapses the emoji grid back to the flower button before sending.
	 * The JSON text goes out as a single text element; if addElement returns nonzero, nothing is
	 * sent.
	 */
	private void sendTextMessage(String message) {
		Log.i("ytt", "sendMessage");
		try {
			AppUtils.hideKeyboard(getActivity(), rootView);
			if (emojiGrid.getVisibility() == View.VISIBLE || emojiGrid.getVisibility() == View.INVISIBLE) {
				emojiGrid.setVisibility(View.GONE);
				sendFlowerButton.setVisibility(View.VISIBLE);
				sendButton.setVisibility(View.GONE);
			}

			//发送消息
			TIMMessage msg = new TIMMessage();

			//添加文本内容
			TIMTextElem elem = new TIMTextElem();
			elem.setText(message);


			//将elem添加到消息
			if (msg.addElement(elem) != 0) {
				return;
			}
			currentConversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
				@Override
				public void onError(int code, String desc) {//发送消息失败
					Log.i("ytt", "发送失败 s:" + desc);

				}

				@Override
				public void onSuccess(TIMMessage msg) {//发送消息成功
					Log.i("ytt", "发送成功");

					onMessageSent(msg);
				}

				public void onMessageSent(TIMMessage msg) {

				}
			});
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
			case R.id.input_emjo:
			{

				// A visible grid gives 1 and then 2 after the increment, which is even, so the
				// grid hides. A hidden or gone grid gives 0 and then 1, so the grid shows. The
				// host's ad image is toggled the opposite way.
				emojiToggleCount = emojiGrid.getVisibility() == View.VISIBLE ? 1 : 0;
				emojiToggleCount++;

				if (emojiToggleCount % 2 == 0) {
					emojiGrid.setVisibility(View.GONE);
					if (getActivity() instanceof LivingActivity) {
						((LivingActivity) getActivity()).setImageAD(true);
					}
				} else {
					emojiGrid.setVisibility(View.VISIBLE);
					// The input loses focus while the grid shows, and the keyboard is hidden;
					// touch focus is kept so tapping the field brings the keyboard back.
					inputEdit.setFocusable(false);
					inputEdit.setFocusableInTouchMode(true);

					AppUtils.hideKeyboard(getActivity(), rootView);

					if (getActivity() instanceof LivingActivity) {
						((LivingActivity) getActivity()).setImageAD(false);
					}
				}

				emojiToggleCount = emojiToggleCount % 2;
				break;
			}
			case R.id.tecent_chat_rll:
				LogUtils.log("点击布局");
				if (previewPopup.isShowing()) {
					previewPopup.dismiss();
				}
				break;
			case R.id.tencent_chat_tv:
				LogUtils.log("点击保存图片");

				if (selectedBean != null) {
					try {
						// Writes the original bitmap of the last previewed message to the device
						// image gallery; failures are only printed.
						MediaStore.Images.Media.insertImage(getActivity().getContentResolver(),
								selectedBean.originalBitmap,
								"title",
								"description");
						LogUtils.log("图片已经保存");
						Toast.makeText(AppUtils.getAppContext(), "图片已保存", Toast.LENGTH_SHORT).show();
						if (previewPopup.isShowing()) {
							previewPopup.dismiss();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case R.id.user_send_flower:
				// A flower is an ordinary type-0 message with fixed text.
				postChatMessage(userName,"[鲜花]",0);
				break;
		}
	}

	/**
	 * Changes visibility only when the requested state differs from the current one, so repeated
	 * calls with the same value do nothing.
	 */
	public void setSendButtonState(boolean isTriggered) {
		if (isTriggered && sendButton.getVisibility() != View.VISIBLE) {

			sendFlowerButton.setVisibility(View.GONE);
			sendButton.setVisibility(View.VISIBLE);
		} else if (!isTriggered && sendButton.getVisibility() != View.GONE) {
			sendFlowerButton.setVisibility(View.VISIBLE);

			sendButton.setVisibility(View.GONE);
		}
	}
}
