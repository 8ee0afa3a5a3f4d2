/*
 * Stand-in for FlutterBoost's container fragment: no Flutter page renders here, so it shows, as
 * plain text, the route it was made for and that route's arguments.
 */
package com.idlefish.flutterboost.containers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class FlutterBoostFragment extends Fragment {
    private static final String ARG_URL = "url";
    private static final String ARG_URL_PARAM = "url_param";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This stub shows the route and its arguments as plain text, while FlutterBoost's fragment
        // renders the Flutter page on its cached engine.
        TextView text = new TextView(inflater.getContext());
        text.setText(requireArguments().getString(ARG_URL) + "\n" + requireArguments().getSerializable(ARG_URL_PARAM));
        return text;
    }

    public static class CachedEngineFragmentBuilder {
        private String url;
        private HashMap<String, Object> urlParams;

        public CachedEngineFragmentBuilder url(String url) {
            this.url = url;
            return this;
        }

        public CachedEngineFragmentBuilder urlParams(Map<String, Object> params) {
            urlParams = params == null ? null : new HashMap<>(params);
            return this;
        }

        public FlutterBoostFragment build() {
            Bundle args = new Bundle();
            args.putString(ARG_URL, url);
            args.putSerializable(ARG_URL_PARAM, urlParams);
            FlutterBoostFragment fragment = new FlutterBoostFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
