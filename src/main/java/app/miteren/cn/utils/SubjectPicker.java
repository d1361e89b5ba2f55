/*
 * Flattens the subject lists of several course subject types into one list, shows them as a
 * multi-choice dialog seeded from each subject's IsSelected, and writes the ticks back only when
 * the user confirms. setSubjects may be called while the dialog is open; it then closes and
 * reopens the dialog so the rows match the new list. Ticks are kept in a local array until
 * confirm, so cancelling leaves every IsSelected as it was.
 */
package app.miteren.cn.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import app.miteren.cn.bean.RecordDetailBean;

/**
 * Lets the user pick the subjects of a course sold by subject. The choice is written back to the
 * subjects' IsSelected flags.
 */
public class SubjectPicker {

    private final Activity activity;
    /**
     * Holds the caller's Subjects objects themselves, so the confirm button changes the beans that
     * were passed in.
     */
    private final List<RecordDetailBean.RecordDetailData.CoursePlaySubjectType.Subjects> subjects = new ArrayList<>();
    private AlertDialog dialog;

    public SubjectPicker(Activity activity) {
        this.activity = activity;
    }

    public void setSubjects(List<RecordDetailBean.RecordDetailData.CoursePlaySubjectType> types) {
        subjects.clear();
        if (types != null) {
            for (RecordDetailBean.RecordDetailData.CoursePlaySubjectType type : types) {
                if (type.Subjects != null) {
                    subjects.addAll(type.Subjects);
                }
            }
        }
        // Rebuilding is needed because show() sized its names and checked arrays for the old list,
        // and confirm indexes the current list with that array.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            show();
        }
    }

    public void show() {
        if (activity.isFinishing()) {
            return;
        }
        String[] names = new String[subjects.size()];
        final boolean[] checked = new boolean[subjects.size()];
        for (int i = 0; i < subjects.size(); i++) {
            names[i] = subjects.get(i).Name;
            // A null IsSelected counts as unticked.
            checked[i] = Boolean.TRUE.equals(subjects.get(i).IsSelected);
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle("选择科目")
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Copies every tick, unchanged ones included, so after confirm no
                        // IsSelected is left null.
                        for (int i = 0; i < subjects.size(); i++) {
                            subjects.get(i).IsSelected = checked[i];
                        }
                    }
                })
                .show();
    }
}
