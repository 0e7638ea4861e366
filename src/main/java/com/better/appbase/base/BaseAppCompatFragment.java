/*
 * Base fragment for MVP screens. onCreateView inflates getLayoutId() into a FrameLayout and lays
 * an EmptyLayout over it in the loading state, which stays until stopLoadingAnima hides it.
 * onViewCreated registers with the default EventBus only when the class has a @Subscribe method,
 * then runs init(), and onDestroyView unregisters. Between onStart and onStop a connectivity
 * receiver is registered, and onConnect is called only when the state differs from the one last
 * recorded in connected.
 */
package com.better.appbase.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.better.appbase.mvp.MvpPresenter;
import com.better.appbase.mvp.MvpView;
import com.better.appbase.view.EmptyLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/** Base fragment: layout under an EmptyLayout ("loading" until stopLoadingAnima), init(), onConnect, EventBus. */
public abstract class BaseAppCompatFragment extends Fragment implements MvpView {
    private EmptyLayout emptyLayout;
    private BroadcastReceiver netReceiver;
    /**
     * Boxed so null means not yet sampled. It is set only on the first onStart and kept across
     * stop and start, so a change that happened while stopped is reported by the first broadcast
     * after restart.
     */
    private Boolean connected;

    public abstract int getLayoutId();

    public abstract MvpPresenter getPresenter();

    public void init() { }

    public void onConnect(boolean isConnect) { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // attachToRoot is true, so the inflated layout enters root first and the EmptyLayout added
        // next is drawn above it.
        inflater.inflate(getLayoutId(), root, true);
        emptyLayout = new EmptyLayout(inflater.getContext());
        root.addView(emptyLayout, new FrameLayout.LayoutParams(-1, -1));
        emptyLayout.showLoading();
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus throws when registering a class with no @Subscribe methods, hence the
        // reflection check; isRegistered prevents a second registration.
        if (hasSubscriber() && !EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        init();
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // only changes reach onConnect, not the sticky first delivery
        if (connected == null) connected = isConnected();
        netReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean now = isConnected();
                if (now != connected) onConnect(connected = now);
            }
        };
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // The overload that takes an export flag exists only from API 33, so older releases use
        // the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) requireContext().registerReceiver(netReceiver, filter, Context.RECEIVER_EXPORTED);
        else requireContext().registerReceiver(netReceiver, filter);
    }

    @Override
    public void onStop() {
        requireContext().unregisterReceiver(netReceiver);
        super.onStop();
    }

    private boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) requireContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null info, and a missing ConnectivityManager gives null as well;
        // both count as disconnected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private boolean hasSubscriber() {
        // getMethods lists only public methods, inherited ones included, so a @Subscribe method
        // must be public to trigger registration.
        for (Method m : getClass().getMethods()) if (m.isAnnotationPresent(Subscribe.class)) return true;
        return false;
    }

    public View requireView() {
        View view = getView();
        if (view == null) throw new IllegalStateException("Fragment " + this + " has no view");
        return view;
    }

    public EmptyLayout getBaseFragmentEmptyLayout() { return emptyLayout; }

    @Override
    public void stopLoadingAnima() {
        if (emptyLayout != null && emptyLayout.isLoading()) emptyLayout.hide();
    }

    @Override
    public void showToast(String msg) {
        if (getContext() != null) Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void nextActivity(Class<?> cls) { startActivity(new Intent(getContext(), cls)); }
}
