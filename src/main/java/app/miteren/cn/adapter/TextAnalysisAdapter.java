/*
 * Lists user-written analyses with upvote and downvote counts, and lets the user edit or delete
 * the entries whose username matches the stored one. Each action changes the local item first,
 * copies the change into allItems and redraws sourceAdapter, then posts JSON through HttpTask.
 * Replies come back on resultHandler under code 1 for delete, 2 for edit and 3 for vote. Edits
 * differ: the new text waits in pendingContent, with its row in editPosition, and is written to
 * the items only after the server reports success. setData must be called before any click,
 * because the handlers read allItems and sourceAdapter.
 */
package app.miteren.cn.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.miteren.cn.bean.AppointmentInfo;
import app.miteren.cn.bean.ApproveResultBean;
import app.miteren.cn.bean.SubmitApproveBean;
import app.miteren.cn.bean.TextHotAnalyBean;
import app.miteren.cn.bean.UserCollectGet;
import app.miteren.cn.holder.AnalysisHolder;
import app.miteren.cn.interf.OnDeleteAnalysisListener;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.AppUtils;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

import java.util.List;

/**
 * 推荐解析列表
 */
@SuppressLint({"InflateParams", "ViewHolder"})
public class TextAnalysisAdapter extends BaseAdapter {
    private Context context;
    // Row whose edit is awaiting the server reply, or -1 when none is pending. Deletes shift or
    // clear it so it keeps pointing at the same item.
    private int editPosition = -1;
    // Adapter for the full list. Changes made here are copied into allItems by ID and pushed to it
    // so both lists agree.
    private TextAnalysisAdapter sourceAdapter;
    private OnDeleteAnalysisListener deleteListener;
    private List<TextHotAnalyBean.Data> items;
    private List<TextHotAnalyBean.Data> allItems;
    private View headerView;
    private View footerView;
    private int mode;
    private CustomToast toast;
    // Trimmed text sent by the last confirmed edit. It is applied to the item only when the code 2
    // reply has ResultCode 0.
    private String pendingContent;
    private final int modeOne = 1;
    private final int modeTwo = 2;
    private final int modeThree = 3;


    public TextAnalysisAdapter(Context context, int mode, View headerView, View footerView) {
        this.context = context;
        this.mode = mode;
        this.headerView = headerView;
        this.footerView = footerView;
        // The context is cast to Activity, so passing any other kind of context throws
        // ClassCastException.
        toast = new CustomToast((Activity) context);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        AnalysisHolder holder;
        if (convertView == null) {
            view = AppUtils.inflateWithTheme(R.layout.item_text_anaynis_test);
            holder = new AnalysisHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (AnalysisHolder) view.getTag();
        }
        // Appending an empty string shows "null" for a missing field instead of throwing.
        holder.createTimeTv.setText(items.get(position).CreateTime + "");
        holder.contentTv.setText(Html.fromHtml(items.get(position).content + ""));
        holder.sourceTv.setText("来源:" + items.get(position).username);
        holder.approveTv.setText(items.get(position).ApproveCount + "");
        holder.noApproveTv.setText(items.get(position).NoApproveCount + "");
        // Both vote icons are reset to the plain images first because the view may be recycled
        // from a row with a different status. Status 0 then highlights the downvote and 1 the
        // upvote, while any other value, such as 2, leaves both plain.
        holder.noApproveTv.setCompoundDrawables(AppUtils.getDrawable2(R.mipmap.text_noapprove), null, null, null);
        holder.approveTv.setCompoundDrawables(AppUtils.getDrawable2(R.mipmap.text_approve), null, null, null);
        if (items.get(position).ApproveStatus == 0) {
            holder.noApproveTv.setCompoundDrawables(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.text_noapprove_success),R.attr.colorTheme), null, null, null);
        } else if (items.get(position).ApproveStatus == 1) {
            holder.approveTv.setCompoundDrawables(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.text_approve_success),R.attr.colorTheme), null, null, null);
        }


        // Edit and delete are shown only when the username saved in preferences equals the item's
        // username.
        final String username = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");

        if (username.equals(items.get(position).username)) {
            holder.updateTv.setVisibility(View.VISIBLE);
            holder.deleteTv.setVisibility(View.VISIBLE);
        } else {
            holder.updateTv.setVisibility(View.GONE);
            holder.deleteTv.setVisibility(View.GONE);
        }


        holder.approveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ApproveStatus is read at click time, not bind time, so each click sees the
                // status left by the previous one.
                submitApprove(1, position, items.get(position).ApproveStatus);
            }
        });
        holder.noApproveTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submitApprove(0, position, items.get(position).ApproveStatus);
            }
        });
        // 确定修改解析
        final LinearLayout editLayout = holder.rootLayout;
        // Every bind resets the row to display mode, so an editor left open is closed when the row
        // is recycled or the list is redrawn.
        editLayout.setEnabled(false);
        editLayout.setVisibility(View.GONE);
        final LinearLayout showLayout = holder.rootLayout2;
        showLayout.setVisibility(View.VISIBLE);
        final EditText editText = holder.editText;

        final TextView contentView = holder.contentTv;


        holder.editText.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter is only logged. Returning false lets the EditText handle the key as usual.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    LogUtils.log("确认修改");
                }
                return false;
            }
        });

        holder.updateTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                editLayout.setVisibility(View.VISIBLE);
                editLayout.setEnabled(true);
                showLayout.setVisibility(View.GONE);
                editText.setText(items.get(position).content + "");
                editText.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        holder.editText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent list from intercepting the gesture, so the edit field can
                // scroll its own text.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        holder.deleteTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String submitUrl = ApiEndpoints.tikuApiBaseUrl + "QuestionAnalysis/Delete";
                UserCollectGet userCollectGet = new UserCollectGet(new UserCollectGet.UserCollectGetData());
                userCollectGet.Data.ID = items.get(position).ID;
                userCollectGet.Data.Username = username;
                LogUtils.log("删除解析json:" + new Gson().toJson(userCollectGet));
                // Request code 1 routes the reply to the delete branch of resultHandler.
                HttpTask asyncSend = new HttpTask(AppUtils.getAppContext(), resultHandler, submitUrl, new Gson().toJson(userCollectGet), 1);
                asyncSend.execute();
                // The item is removed locally without waiting for the reply. The first allItems
                // entry with the same ID is dropped and sourceAdapter is redrawn.
                for (int i = 0; i < allItems.size(); i++) {
                    if (allItems.get(i).ID.equals(items.get(position).ID)) {
                        allItems.remove(i);
                        sourceAdapter.setItems(allItems);
                        sourceAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                // Keeps editPosition on the same item after removal. For example, with an edit
                // pending at row 4, deleting row 2 moves it to 3, deleting row 4 drops the pending
                // edit, and deleting row 6 changes nothing.
                if (editPosition != -1 && position < editPosition) {
                    editPosition--;
                } else if (editPosition == position) {
                    editPosition = -1;
                    pendingContent = "";
                }
                // Removal comes after the ID lookup above, because that lookup reads
                // items.get(position).
                items.remove(position);
                notifyDataSetChanged();
                if (deleteListener != null) {
                    deleteListener.delete();
                }
            }
        });
        holder.confirmUpdateTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Blank or whitespace-only text is rejected with a toast, and the editor stays
                // open.
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    String submitUrl = ApiEndpoints.tikuApiBaseUrl + "QuestionAnalysis/Update";
                    UserCollectGet userCollectGet = new UserCollectGet(new UserCollectGet.UserCollectGetData());
                    userCollectGet.Data.ID = items.get(position).ID;
                    userCollectGet.Data.content = editText.getText().toString().trim();
                    userCollectGet.Data.Username = username;
                    LogUtils.log("确认修改解析json:" + new Gson().toJson(userCollectGet));
                    // The row returns to display mode still showing the old text. editPosition and
                    // pendingContent hold the new text until reply code 2 confirms it.
                    HttpTask asyncSend = new HttpTask(AppUtils.getAppContext(), resultHandler, submitUrl, new Gson().toJson(userCollectGet), 2);
                    asyncSend.execute();
                    editLayout.setVisibility(View.GONE);
                    editLayout.setEnabled(false);
                    showLayout.setVisibility(View.VISIBLE);
                    editPosition = position;
                    pendingContent = editText.getText().toString().trim();
                } else {
                    toast.showMessage("内容不能为空...");
                }
            }
        });

        holder.cancelUpdateTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel only closes the editor. The typed text is overwritten from the item the
                // next time edit is pressed.
                editLayout.setVisibility(View.GONE);
                editLayout.setEnabled(false);
                showLayout.setVisibility(View.VISIBLE);
            }
        });
        return view;
    }

    /**
     * @param action      1：赞 0：踩
     */
    private void submitApprove(final int action, int position, int baseAction) {
        LogUtils.log("action:" + baseAction);
        String submitUrl = ApiEndpoints.tikuApiBaseUrl + "Approve/Approve";
        String username = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
        SubmitApproveBean.SubmitApproveData submitApproveData = new SubmitApproveBean.SubmitApproveData();
        SubmitApproveBean submitApproveBean = new SubmitApproveBean(submitApproveData);
        submitApproveData.AnalysisID = items.get(position).ID;
        submitApproveData.username = username;
        // The action flag sent is 0 when the click matches the current status and 1 otherwise,
        // while ApproveStatus carries which button was pressed.
        if ((action == 1 && baseAction ==  1) || (action == 0 && baseAction == 0)) {
            submitApproveData.action = 0;
        } else {
            submitApproveData.action = 1;
        }

        submitApproveData.ApproveStatus = action;
        // Local states are 1 for up, 0 for down and 2 for none. Pressing the active button returns
        // to 2 and takes one off its count, pressing the other button moves one count across, and
        // from 2 either button sets that vote. For example, status 1 with 5 up and 3 down becomes
        // status 0 with 4 up and 4 down after a downvote click.
        if (items.get(position).ApproveStatus == 0 && action == 0) {
            items.get(position).ApproveStatus = 2;
            items.get(position).NoApproveCount--;
        } else if (items.get(position).ApproveStatus == 0 && action == 1) {
            items.get(position).ApproveStatus = 1;
            items.get(position).NoApproveCount--;
            items.get(position).ApproveCount++;
        } else if (items.get(position).ApproveStatus == 1 && action == 0) {
            items.get(position).ApproveStatus = 0;
            items.get(position).NoApproveCount++;
            items.get(position).ApproveCount--;
        } else if (items.get(position).ApproveStatus == 1 && action == 1) {
            items.get(position).ApproveStatus = 2;
            items.get(position).ApproveCount--;
        } else if (items.get(position).ApproveStatus == 2 && action == 0) {
            items.get(position).ApproveStatus = 0;
            items.get(position).NoApproveCount++;
        } else if (items.get(position).ApproveStatus == 2 && action == 1) {
            items.get(position).ApproveStatus = 1;
            items.get(position).ApproveCount++;
        }

        LogUtils.log("点赞json:" + new Gson().toJson(submitApproveBean));

        // Copies the new counts and status to the matching allItems entry and redraws both
        // adapters, all before the request is sent.
        for (int i = 0; i < allItems.size(); i++) {
            if (allItems.get(i).ID.equals(items.get(position).ID)) {
                allItems.get(i).ApproveCount = items.get(position).ApproveCount;
                allItems.get(i).NoApproveCount = items.get(position).NoApproveCount;
                allItems.get(i).ApproveStatus = items.get(position).ApproveStatus;
                sourceAdapter.setItems(allItems);
                sourceAdapter.notifyDataSetChanged();
                break;
            }
        }
        notifyDataSetChanged();
        // Request code 3 routes the reply to the vote branch of resultHandler.
        HttpTask asyncSend = new HttpTask(AppUtils.getAppContext(), resultHandler, submitUrl, new Gson().toJson(submitApproveBean), 3);
        asyncSend.execute();
    }

    // Replaces only the visible list; allItems and sourceAdapter keep the values given to setData.
    public void setItems(List<TextHotAnalyBean.Data> items) {
        this.items = items;
    }

    public void setData(List<TextHotAnalyBean.Data> items, List<TextHotAnalyBean.Data> allItems, TextAnalysisAdapter
            sourceAdapter) {
        this.items = items;
        this.allItems = allItems;
        this.sourceAdapter = sourceAdapter;
    }

    public void release() {
        // The edit click handler reads context to get the input method service, so that click
        // needs context to be non-null.
        context = null;
    }

    public void setOnDeleteListener(OnDeleteAnalysisListener deleteAnalysisListener) {
        this.deleteListener = deleteAnalysisListener;
    }

    @SuppressLint("HandlerLeak")
    private Handler resultHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:// 删除用户解析
                    String deleteResult = (String) msg.obj;
                    LogUtils.log("删除用户解析：" + deleteResult);
                    try {
                        AppointmentInfo deleteInfo = new Gson().fromJson(deleteResult,
                                AppointmentInfo.class);
                        // Only a nonzero ResultCode shows the server message; success stays silent
                        // because the row is already gone.
                        if (deleteInfo.ResultCode != 0) {
                            toast.showMessage(deleteInfo.Message + "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A reply that fails to parse, or a null reply that makes deleteInfo null,
                        // ends here and shows a failure toast.
                        toast.showMessage("删除失败");
                    }
                    break;
                case 2:// 确认修改解析
                    String confirmResult = (String) msg.obj;
                    LogUtils.log("确认修改解析confirm:" + confirmResult);
                    try {
                        AppointmentInfo appointmentInfo = new Gson().fromJson(confirmResult,
                                AppointmentInfo.class);
                        // pendingContent is applied only on success and while an edit is still
                        // pending, since deleting that row resets editPosition to -1. The allItems
                        // copy is found by ID and sourceAdapter is redrawn, then the pending state
                        // is cleared.
                        if (appointmentInfo.ResultCode == 0 && editPosition != -1) {
                            items.get(editPosition).content = pendingContent;
                            for (int i = 0; i < allItems.size(); i++) {
                                if (allItems.get(i).ID.equals(items.get(editPosition).ID)) {
                                    allItems.get(i).content = pendingContent;
                                    sourceAdapter.setItems(allItems);
                                    sourceAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                            editPosition = -1;
                            pendingContent = "";
                            notifyDataSetChanged();
                        } else
                            toast.showMessage(appointmentInfo.Message + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:// 点赞返回
                    String submitResult = (String) msg.obj;
                    LogUtils.log("点赞返回结果:" + submitResult);
                    try {
                        ApproveResultBean data = new Gson().fromJson(submitResult,
                                ApproveResultBean.class);
                        // Only ResultCode 0 shows the server message. Other codes and parse errors
                        // stay silent, and the locally changed vote remains.
                        if (data.ResultCode == 0) {
                            toast.showMessage(data.Message + "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }
        }
    };
}
