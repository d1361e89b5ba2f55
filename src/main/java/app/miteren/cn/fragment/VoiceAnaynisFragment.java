/*
 * Shows the themed fragment_voice_anay layout and nothing else; it holds no state, and onCreate
 * only calls the superclass.
 */
package app.miteren.cn.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.miteren.cn.utils.AppUtils;

import cn.miteren.sjjuzhentiku.R;

public class VoiceAnaynisFragment extends Fragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = AppUtils.inflateWithTheme(R.layout.fragment_voice_anay);
        return view;
    }
}
