/*
 * Lists topics for multi-selection with a check mark per row, keeping the chosen topic names in
 * the selectedNames list passed in. getView draws each row's check from that list. onItemClick
 * adds or removes the tapped topic's name, caps the selection at three, and updates the tapped
 * row's check directly without notifying the list.
 */
package com.tordelor.bigtoy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.util.TagColors;

import java.util.ArrayList;

public class MentionTopicAdapter extends BaseListAdapter<Topic> implements AdapterView.OnItemClickListener {
    /**
     * This is the caller's own list, changed in place, so the caller reads the result after taps.
     * Selection is by name, so topics that share a name are checked together.
     */
    public ArrayList<String> selectedNames;

    public MentionTopicAdapter(Context context, ArrayList<String> selectedNames) {
        super(context);
        this.selectedNames = selectedNames;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        Topic topic = getItem(position);

        MentionTopicViewHolder holder;

        if (view == null) {
            view = inflater.inflate(R.layout.view_item_mention_topic, null);

            holder = new MentionTopicViewHolder();
            holder.colorSep = view.findViewById(R.id.color_sep);
            holder.nameText = (TextView) view.findViewById(R.id.name);
            holder.detailText = (TextView) view.findViewById(R.id.detail);
            holder.checkIcon = (TextView) view.findViewById(R.id.check);

            view.setTag(holder);
        } else {
            holder = (MentionTopicViewHolder) view.getTag();
        }

        holder.nameText.setText(topic.mName);

        // Detail is hidden when mDepict is null or empty and is shown again explicitly, so a
        // recycled row does not stay hidden.
        if (TextUtils.isEmpty(topic.mDepict)) {
            holder.detailText.setVisibility(View.GONE);
        } else {
            holder.detailText.setText(topic.mDepict);
            holder.detailText.setVisibility(View.VISIBLE);
        }

        if (selectedNames.contains(topic.mName)) {
            holder.checkIcon.setBackgroundResource(R.drawable.mention_check);
        } else {
            holder.checkIcon.setBackgroundResource(R.drawable.mention_uncheck);
        }

        // Colors cycle over four tagColors entries, so position 6 uses index 2.
        holder.colorSep.setBackgroundColor(TagColors.tagColors[position % 4]);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows are not items: with one header, a tap at position 0 becomes -1 and is
        // ignored.
        position -= ((ListView) parent).getHeaderViewsCount();

        if (position < 0) {
            return;
        }

        Topic topic = getItem(position);

        // The cap applies only when adding, so with three names chosen a selected row can still be
        // unchecked.
        if (!selectedNames.contains(topic.mName) && selectedNames.size() >= 3) {
            Toast.makeText(context, "最多只能选择3个频道", Toast.LENGTH_SHORT).show();
            return;
        }

        if (selectedNames.contains(topic.mName)) {
            selectedNames.remove(topic.mName);
            view.findViewById(R.id.check).setBackgroundResource(R.drawable.mention_uncheck);
        } else {
            selectedNames.add(topic.mName);
            view.findViewById(R.id.check).setBackgroundResource(R.drawable.mention_check);
        }
    }
}
