/* Stand-in for androidx.viewpager2.adapter.FragmentStateAdapter (androidx.viewpager2): an adapter whose pages are
   fragments, added through the host fragment's child FragmentManager into each page's container. */
package androidx.viewpager2.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public abstract class FragmentStateAdapter extends RecyclerView.Adapter<FragmentViewHolder> {

    private final Fragment host;
    /**
     * Fragments are cached by position and are never removed or state-saved; the real adapter keys
     * them by item id, saves their state and removes those that are no longer bound.
     */
    private final Map<Integer, Fragment> fragments = new HashMap<>();

    public FragmentStateAdapter(Fragment fragment) {
        this.host = fragment;
    }

    public abstract Fragment createFragment(int position);

    @Override
    public final FragmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return FragmentViewHolder.create(parent);
    }

    @Override
    public final void onBindViewHolder(FragmentViewHolder holder, int position) {
        if (host == null) {
            return;
        }
        Fragment page = fragments.get(position);
        if (page == null) {
            page = createFragment(position);
            fragments.put(position, page);
        }
        if (!page.isAdded()) {
            host.getChildFragmentManager().beginTransaction()
                    .add(holder.getContainer().getId(), page, "f" + position).commitNowAllowingStateLoss();
            return;
        }
        View view = page.getView();
        if (view != null && view.getParent() != holder.getContainer()) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            holder.getContainer().removeAllViews();
            holder.getContainer().addView(view);
        }
    }
}
