/*
 * Supplies the rows of the search suggestion list. updateItems replaces the history group or the
 * normal group for a query. refreshData then asks the DataLoader to merge both groups into a new
 * list, which is posted to the UI thread through RefreshRunnable. getView binds each entry to a
 * recycled or freshly inflated row; it picks the layout by view type, the icon and text by source
 * and web suggestion type, and the background by the neighbouring rows. When the keyword is empty,
 * one extra clear-history row follows the entries. loadResources must run before rows are bound,
 * because until then the background and color ids are still zero.
 */
package com.baidu.searchsdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchsdk.SearchConfig;
import com.baidu.searchsdk.search.database.AppSearchItem;
import com.baidu.searchsdk.search.database.DisabledEntry;
import com.baidu.searchsdk.search.database.NamedSuggestion;
import com.baidu.searchsdk.search.database.ShortcutEntry;
import com.baidu.searchsdk.search.database.Suggestion;
import com.baidu.searchsdk.util.Utils;
import com.baidu.searchsdk.web.ResourceUtil;

import com.baidu.searchsdk.search.database.SearchCategoryControl;

import java.util.ArrayList;
import java.util.List;

public class SuggestionAdapter extends BaseAdapter
{
  private static final boolean DEBUG = SearchConfig.DEBUG;
  private static final String TAG = SuggestionAdapter.class.getSimpleName();
  private int addIconId;
  private View.OnClickListener clearHistoryListener;
  /**
   * Package-visible so ItemClickListener can check it and call it; while it is null, taps on the
   * add icon do nothing.
   */
  SuggestionCallback clickCallback;
  Context context = null;
  private int descColorId;
  private DataLoader dataLoader;
  /**
   * Latest history group from updateItems; refreshData reads it, and the clear-history row uses it
   * to decide whether it is enabled.
   */
  private final List historyItems;
  private boolean historyLoaded = false;
  private final ItemClickListener iconClickListener = new ItemClickListener(this);

  /**
   * Merged list that the rows show, indexed by position; getCount, getItemViewType, getView and
   * both index helpers read it.
   */
  final List items;

  private final LayoutInflater inflater;
  private String keyword = "";
  /**
   * Row count at the last notifyDataSetChanged, so setKeyword can skip a refresh when the count is
   * unchanged.
   */
  private int lastCount;
  private View.OnClickListener moreClickListener;
  private final List normalItems;
  private boolean normalLoaded = false;
  private int bottomBgId;
  private int onlyOneBgId;
  private int simpleBgId;
  private int normalBgId;
  private int topBgId;
  private int middleBgId;
  private Handler handler;
  private boolean resourcesLoaded = false;
  private SearchCategoryControl.SearchableType searchableType;
  private int titleColorId;
  private final TextClickListener textClickListener = new TextClickListener(this);

  public SuggestionAdapter(Context context, LayoutInflater inflater)
  {
    this.context = context;
    this.inflater = inflater;
    this.normalItems = new ArrayList();
    this.historyItems = new ArrayList();
    this.items = new ArrayList();
    // Density is set up here because getView scales the 1002 icon size by it.
    Utils.initDensity(context);
  }

  /**
   * Hands the app's download URL to the system, as the browser does with its downloads.
   */
  public static void startAutoDownload(Context context, AppSearchItem item)
  {
    // ACTION_VIEW lets the system choose the activity for the URL; if no activity matches,
    // startActivity throws ActivityNotFoundException.
    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.downloadUrl)));
  }

  public static void stopAutoDownload()
  {
  }

  public static void onUserAction()
  {
  }

  public static void onSearchAction()
  {
  }

  private boolean isDisabledEntry(int position)
  {
    // Disabled entries act as breaks, so the background logic does not count them as neighbours.
    return this.items.get(position) instanceof DisabledEntry;
  }

  private void refreshData()
  {
    // A fresh list is filled, so items itself is not touched on this thread; the context must be
    // an Activity, because the result is posted through runOnUiThread.
    ArrayList list = new ArrayList();
    if (this.dataLoader != null)
    {
      // The loader gets the current keyword before merging; without a loader, an empty list is
      // still posted.
      this.dataLoader.setKeyword(this.keyword);
      this.dataLoader.loadItems(this.context, list, this.normalItems, this.historyItems);
    }
    ((Activity)this.context).runOnUiThread(new RefreshRunnable(this, list));
  }

  /** Index of the given suggestion among the history entries, or -1. */
  public final int getHistoryIndex(Suggestion suggestion)
  {
    if ((suggestion == null) || (!suggestion.isHistory()))
      return -1;
    // index counts only history entries, so the result is a rank within the history group, and the
    // first matching user query wins. Example: for items [history a, normal b, history c] and a
    // query equal to c's, the result is 1.
    int size = this.items.size();
    int index = -1;
    for (int i = 0; i < size; i++)
    {
      Suggestion current = (Suggestion)this.items.get(i);
      if (current.isHistory())
      {
        index++;
        if (TextUtils.equals(current.getUserQuery(), suggestion.getUserQuery()))
          return index;
      }
    }
    return -1;
  }

  public final void setHandler(Handler handler)
  {
    this.handler = handler;
  }

  public final void setClearHistoryListener(View.OnClickListener listener)
  {
    this.clearHistoryListener = listener;
  }

  public final void setSearchableType(SearchCategoryControl.SearchableType searchableType)
  {
    this.searchableType = searchableType;
  }

  public final void setDataLoader(DataLoader dataLoader)
  {
    this.dataLoader = dataLoader;
  }

  public final void setCallback(SuggestionCallback callback)
  {
    this.clickCallback = callback;
  }

  public final void setKeyword(String keyword)
  {
    this.keyword = keyword;
    // The count only changes when the keyword switches between empty and non-empty, since that
    // adds or removes the clear-history row; for example, 3 items give 4 rows for "" and 3 rows
    // for "abc".
    if (this.lastCount != getCount())
      notifyDataSetChanged();
  }

  /**
   * Synchronized so that a history update and a normal update cannot clear and refill the groups
   * at the same time.
   */
  public final synchronized void updateItems(List list, SuggestionType type, String query)
  {
    // A null query counts as empty, so it matches the empty default keyword.
    if (query == null)
      query = "";
    // A new query resets both loaded flags. The other group is kept until its own update arrives.
    if (!this.keyword.equals(query))
    {
      this.keyword = query;
      this.historyLoaded = false;
      this.normalLoaded = false;
    }
    if (type == SuggestionType.HISTORY)
    {
      // Only the named group is replaced, and a null list simply empties it; any other type,
      // including null, leaves both groups and the rows untouched.
      this.historyItems.clear();
      if (list != null)
      {
        for (Suggestion suggestion : (List<Suggestion>)list)
          this.historyItems.add(suggestion);
      }
      refreshData();
    }
    else if (type == SuggestionType.NORMAL)
    {
      this.normalItems.clear();
      if (list != null)
      {
        for (Suggestion suggestion : (List<Suggestion>)list)
          this.normalItems.add(suggestion);
      }
      refreshData();
    }
  }

  /** Index of the given suggestion among the shown entries, or -1. */
  public final int getShownIndex(Suggestion suggestion)
  {
    if ((suggestion == null) || (!suggestion.isShown()))
      return -1;
    // Counts the same way as getHistoryIndex, but over entries whose isShown() holds, giving a
    // rank among the shown entries.
    int size = this.items.size();
    int index = -1;
    for (int i = 0; i < size; i++)
    {
      Suggestion current = (Suggestion)this.items.get(i);
      if (current.isShown())
      {
        index++;
        if (TextUtils.equals(current.getUserQuery(), suggestion.getUserQuery()))
          return index;
      }
    }
    return -1;
  }

  public final void setMoreClickListener(View.OnClickListener listener)
  {
    this.moreClickListener = listener;
  }

  public final void loadResources()
  {
    this.resourcesLoaded = false;
    // Ids are looked up by name through ResourceUtil and cached, so getView reuses them for
    // backgrounds and colors.
    this.bottomBgId = ResourceUtil.getResourceId(this.context, "drawable", "searchsdk_suggestion_item_bottom_selector");
    this.onlyOneBgId = ResourceUtil.getResourceId(this.context, "drawable", "searchsdk_suggestion_item_only_one_selector");
    this.simpleBgId = ResourceUtil.getResourceId(this.context, "drawable", "searchsdk_suggestion_list_selector_simple_bg");
    this.normalBgId = ResourceUtil.getResourceId(this.context, "drawable", "searchsdk_search_sug_bg_simple_normal");
    this.addIconId = ResourceUtil.getResourceId(this.context, "drawable", "searchsdk_searchbox_sug_add_selector");
    this.topBgId = ResourceUtil.getResourceId(this.context, "drawable", "searchsdk_suggestion_item_top_selector");
    this.middleBgId = ResourceUtil.getResourceId(this.context, "drawable", "searchsdk_suggestion_item_middle_normal_selector");
    this.descColorId = ResourceUtil.getResourceId(this.context, "color", "searchsdk_suggestion_item_description_color");
    this.titleColorId = ResourceUtil.getResourceId(this.context, "color", "searchsdk_suggestion_item_tile_color");
  }

  @Override
  public int getCount()
  {
    // With an empty keyword one more row is counted: the clear-history row at position
    // items.size().
    int count = this.items.size();
    if (TextUtils.isEmpty(this.keyword))
      count++;
    return count;
  }

  @Override
  public Object getItem(int position)
  {
    return null;
  }

  @Override
  public long getItemId(int position)
  {
    return 0L;
  }

  @Override
  public int getItemViewType(int position)
  {
    // Type 6 is the trailing clear-history row, type 5 a disabled spacer entry and type 0 any
    // other suggestion; for example, with 2 items and an empty keyword, position 2 gives 6.
    if (position >= this.items.size())
      return 6;
    if (this.items.get(position) instanceof DisabledEntry)
      return 5;
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    int viewType = getItemViewType(position);
    View itemView;
    // A recycled view is reused only if the type stored on it at inflation matches, otherwise a
    // new row is inflated; every row this adapter returns carries that tag, so the unboxing finds
    // it.
    if ((convertView != null) && (((Integer)convertView.getTag(788660240)).intValue() != viewType))
    {
      if (DEBUG)
        Log.e(TAG, "viewType errror! viewType: " + viewType);
      itemView = null;
    }
    else
    {
      itemView = convertView;
    }
    if (itemView == null)
    {
      // The plain suggestion layout is the default; types 6 and 5 swap in their own layouts.
      int layoutId = ResourceUtil.getResourceId(this.context, "layout", "searchsdk_suggestion_item");
      if (viewType == 6)
        layoutId = ResourceUtil.getResourceId(this.context, "layout", "searchsdk_suggestion_clear_history_item");
      else if (3 == viewType)
        layoutId = ResourceUtil.getResourceId(this.context, "layout", "searchsdk_suggestion_more_item");
      else if (5 == viewType)
        layoutId = ResourceUtil.getResourceId(this.context, "layout", "searchsdk_suggestion_item_empty_transparent");
      itemView = this.inflater.inflate(layoutId, parent, false);
      // The type is recorded on the row so that later recycling can check it.
      itemView.setTag(788660240, Integer.valueOf(viewType));
    }
    // Each bind stores the current keyword on the row, replacing any keyword from an earlier bind.
    itemView.setTag(822214672, this.keyword);
    switch (viewType)
    {
    case 5:
      // A new touch listener is attached each time a spacer row is bound.
      itemView.setOnTouchListener(new EmptyItemTouchListener(this));
      break;
    case 6:
    {
      TextView clearView = (TextView)itemView.findViewById(ResourceUtil.getResourceId(this.context, "id", "suggestion_clear_history"));
      View clearLayout = itemView.findViewById(ResourceUtil.getResourceId(this.context, "id", "clear_history_relativelayout"));
      // The clear view stays shown but is enabled only while there is history to clear.
      clearView.setOnClickListener(this.clearHistoryListener);
      if ((this.historyItems != null) && (this.historyItems.size() != 0))
        clearView.setEnabled(true);
      else
        clearView.setEnabled(false);
      // With no entries above it, this row is the whole list and gets the single-item background;
      // otherwise it closes the list with the bottom background.
      clearLayout.setBackgroundResource(this.items.size() == 0 ? this.onlyOneBgId : this.bottomBgId);
      clearView.setBackgroundResource(this.simpleBgId);
      clearView.setTextColor(this.context.getResources().getColorStateList(this.titleColorId));
      break;
    }
    default:
    {
      TextView titleView = (TextView)itemView.findViewById(ResourceUtil.getResourceId(this.context, "id", "suggestion_item_title"));
      TextView descView = (TextView)itemView.findViewById(ResourceUtil.getResourceId(this.context, "id", "suggestion_item_description"));
      ImageView addView = (ImageView)itemView.findViewById(ResourceUtil.getResourceId(this.context, "id", "suggestion_item_icon2"));
      View verticalLine = itemView.findViewById(ResourceUtil.getResourceId(this.context, "id", "suggestion_item_vertical_line"));
      ImageView rightIconView = (ImageView)itemView.findViewById(ResourceUtil.getResourceId(this.context, "id", "suggestion_item_icon3"));
      View rightIconArea = itemView.findViewById(ResourceUtil.getResourceId(this.context, "id", "suggestion_item_right_icon_area"));
      NetImageView iconView = (NetImageView)itemView.findViewById(ResourceUtil.getResourceId(this.context, "id", "suggestion_item_icon1"));
      ImageView officialView = (ImageView)itemView.findViewById(ResourceUtil.getResourceId(this.context, "id", "suggestion_item_official_img"));
      // Positions in the default case are always within items, since positions past items.size()
      // were routed to type 6.
      Suggestion item = (Suggestion)this.items.get(position);
      View itemLayout = itemView.findViewById(ResourceUtil.getResourceId(this.context, "id", "suggestion_item_layout"));
      View textsView = itemView.findViewById(ResourceUtil.getResourceId(this.context, "id", "suggstion_item_texts"));
      // The suggestion records the row position it is bound to.
      item.position = position;
      // The text area is optional in the layout; when it is present, taps on it go to
      // textClickListener with the suggestion as tag.
      if (textsView != null)
      {
        textsView.setTag(item);
        textsView.setOnClickListener(this.textClickListener);
        textsView.setBackgroundResource(this.simpleBgId);
      }
      // Every child is reset on each bind because views are recycled; otherwise a previous row's
      // title, icons or description would remain.
      rightIconArea.setBackgroundResource(this.normalBgId);
      titleView.setText(null);
      titleView.setVisibility(View.VISIBLE);
      addView.setVisibility(View.GONE);
      verticalLine.setVisibility(View.GONE);
      rightIconView.setVisibility(View.GONE);
      officialView.setVisibility(View.GONE);
      descView.setVisibility(View.GONE);
      iconView.setVisibility(View.VISIBLE);
      itemLayout.setBackgroundResource(0);
      // Local items skip this icon and text selection and are titled only by the fallback further
      // down.
      if (!item.isLocal())
      {
        // Web types 10000 to 19999 use the suggestion's own drawable, and 1000 to 9999 pick a
        // binding per type below; any other non-local item shows the add icon with a history or
        // keyword icon.
        if ((TextUtils.equals(item.getSourceName(), "web")) && (item.getWebSuggestionType() >= 10000) && (item.getWebSuggestionType() <= 19999))
        {
          iconView.setImageDrawable(item.getIcon2Drawable());
          if (item.getText1() != null)
            titleView.setText(item.getText1());
          if (item.getText2() != null)
          {
            descView.setText(item.getText2());
            descView.setVisibility(View.VISIBLE);
          }
        }
        else if ((TextUtils.equals(item.getSourceName(), "web")) && (item.getWebSuggestionType() >= 1000) && (item.getWebSuggestionType() <= 9999))
        {
          switch (item.getWebSuggestionType())
          {
          case 1001:
            // The icon is fetched from the item's URL at the icon view's current size.
            iconView.setImageUrl(item.getIcon1(), iconView.getWidth(), iconView.getHeight());
            iconView.loadImage();
            titleView.setText(item.getText1());
            descView.setText(item.getText2());
            descView.setVisibility(View.VISIBLE);
            break;
          case 1002:
          {
            // The 1002 icon is fixed at 27 dp; at density 2.0 that is 54 pixels square.
            int iconSize = (int)(Utils.getDensity() * 27.0F);
            iconView.setImageUrl(item.getIcon1(), iconView.getWidth(), iconView.getHeight());
            iconView.setImageSize(iconSize, iconSize);
            iconView.loadImage();
            titleView.setText(item.getText1());
            descView.setText(item.getText2());
            descView.setVisibility(View.VISIBLE);
            break;
          }
          case 1003:
            iconView.setImageUrl(item.getIcon1(), iconView.getWidth(), iconView.getHeight());
            iconView.loadImage();
            titleView.setText(item.getText1());
            descView.setText(item.getText2());
            descView.setVisibility(View.VISIBLE);
            // Types 1003, 1004 and 1015 cast the item to ShortcutEntry; the official badge shows
            // only when official_version is exactly 1.
            if (1 == ((ShortcutEntry)item).getIntParam("official_version"))
              officialView.setVisibility(View.VISIBLE);
            break;
          case 1004:
          {
            String redBall = ((ShortcutEntry)item).getParam("red_ball");
            String blueBall = ((ShortcutEntry)item).getParam("blue_ball");
            // For example, red "01 02" and blue "03" give "01 02  03". Red covers 0..5 and blue
            // covers 7..9.
            String ballText = new StringBuilder().append(redBall).append("  ").append(blueBall).toString();
            SpannableString spannable = new SpannableString(ballText);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(this.context.getResources().getColor(ResourceUtil.getResourceId(this.context, "color", "searchsdk_suggestion_item_red_ball_color")));
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(this.context.getResources().getColor(ResourceUtil.getResourceId(this.context, "color", "searchsdk_suggestion_item_blue_ball_color")));
            spannable.setSpan(redSpan, 0, redBall.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(blueSpan, ballText.length() - blueBall.length(), ballText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setText(spannable);
            // The description joins text1 and text2 directly, with no separator.
            descView.setText(item.getText1() + item.getText2());
            descView.setVisibility(View.VISIBLE);
            iconView.setImageResource(ResourceUtil.getResourceId(this.context, "drawable", "searchsdk_searchbox_sug_keywords_selector"));
            break;
          }
          case 1010:
            iconView.setImageResource(ResourceUtil.getResourceId(this.context, "drawable", "searchsdk_searchbox_sug_keywords_selector"));
            titleView.setText(item.getText1());
            break;
          case 1015:
          {
            String phoneNumber = ((ShortcutEntry)item).getParam("phone_number");
            iconView.setImageDrawable(item.getIcon2Drawable());
            String suffix = " " + item.getText1();
            // For example, number 12345 and text1 home give "12345 home", with " home", the last 5
            // characters, drawn at the description's text size.
            if (!TextUtils.isEmpty(item.getText1()))
            {
              String fullText = phoneNumber + suffix;
              SpannableString spannable = new SpannableString(fullText);
              spannable.setSpan(new AbsoluteSizeSpan((int)descView.getTextSize()), fullText.length() - suffix.length(), fullText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
              titleView.setText(spannable);
            }
            else
            {
              titleView.setText(phoneNumber);
            }
            if (!TextUtils.isEmpty(item.getText2()))
            {
              descView.setText(item.getText2());
              descView.setVisibility(View.VISIBLE);
            }
            break;
          }
          default:
            iconView.setImageResource(ResourceUtil.getResourceId(this.context, "drawable", "searchsdk_searchbox_sug_keywords_selector"));
            if (item.getText1() != null)
              titleView.setText(item.getText1());
            if (item.getText2() != null)
            {
              descView.setText(item.getText2());
              descView.setVisibility(View.VISIBLE);
            }
            break;
          }
          if (addView.getVisibility() == View.VISIBLE)
          {
            addView.setTag(item);
            addView.setOnClickListener(this.iconClickListener);
          }
        }
        else
        {
          // The add icon hands the suggestion to ItemClickListener, which downloads app items and
          // fills the search box for the others.
          addView.setVisibility(View.VISIBLE);
          addView.setTag(item);
          addView.setOnClickListener(this.iconClickListener);
          addView.setImageResource(this.addIconId);
          if (item.isHistory())
            iconView.setImageResource(ResourceUtil.getResourceId(this.context, "drawable", "searchsdk_searchbox_sug_history_selector"));
          else
            iconView.setImageResource(ResourceUtil.getResourceId(this.context, "drawable", "searchsdk_searchbox_sug_keywords_selector"));
        }
      }
      // For a web item with a nonzero type, an empty text1 with type 1 takes the NamedSuggestion
      // display text, and a non-empty text1 fills the title only if the branches above left it
      // blank. Any other item is titled with text1 outright, replacing whatever was set above.
      int webType = item.getWebSuggestionType();
      if ((TextUtils.equals("web", item.getSourceName())) && (webType != 0))
      {
        String text1 = item.getText1();
        if (TextUtils.isEmpty(text1))
        {
          if (webType == 1)
            titleView.setText(((NamedSuggestion)item).getDisplayText());
        }
        else if (TextUtils.isEmpty(titleView.getText()))
        {
          titleView.setText(text1);
        }
      }
      else
      {
        titleView.setText(item.getText1());
      }
      int backgroundId = 0;
      int size = this.items.size();
      if (TextUtils.isEmpty(this.keyword))
      {
        // Without a keyword the clear-history row always closes the list, so entries are only ever
        // top or middle.
        if (position == 0)
          backgroundId = this.topBgId;
        else
          backgroundId = this.middleBgId;
        itemLayout.setBackgroundResource(backgroundId);
      }
      else
      {
        // Pick the background by whether real entries sit directly above and below.
        boolean hasPrevious = (position - 1 >= 0) && (!isDisabledEntry(position - 1));
        boolean hasNext = (position + 1 < size) && (!isDisabledEntry(position + 1));
        // Example: for items [A, spacer, B, C], A has no real neighbour and gets the single-item
        // background, B gets top and C gets bottom.
        if (hasPrevious || hasNext)
        {
          if (hasNext)
            backgroundId = hasPrevious ? this.middleBgId : this.topBgId;
          else
            backgroundId = this.bottomBgId;
        }
        else
        {
          backgroundId = this.onlyOneBgId;
        }
        itemLayout.setBackgroundResource(backgroundId);
      }
      int selectorBgId = this.simpleBgId;
      if (addView.getVisibility() == View.VISIBLE)
        addView.setBackgroundResource(selectorBgId);
      if (rightIconView.getVisibility() == View.VISIBLE)
        rightIconView.setBackgroundResource(selectorBgId);
      if (verticalLine.getVisibility() == View.VISIBLE)
      {
        // Padding is saved and restored because setBackgroundResource can replace a view's padding
        // with the drawable's.
        int paddingTop = verticalLine.getPaddingTop();
        int paddingBottom = verticalLine.getPaddingBottom();
        verticalLine.setBackgroundResource(this.normalBgId);
        verticalLine.setPadding(verticalLine.getPaddingLeft(), paddingTop, verticalLine.getPaddingRight(), paddingBottom);
      }
      // The right icon area is hidden when neither icon is visible, so it takes no space.
      if ((addView.getVisibility() != View.VISIBLE) && (rightIconView.getVisibility() != View.VISIBLE))
        rightIconArea.setVisibility(View.GONE);
      else
        rightIconArea.setVisibility(View.VISIBLE);
      // Colors are applied as color state lists on every bind, so pressed and selected states
      // follow the resource.
      titleView.setTextColor(this.context.getResources().getColorStateList(this.titleColorId));
      descView.setTextColor(this.context.getResources().getColorStateList(this.descColorId));
      break;
    }
    }
    return itemView;
  }

  @Override
  public int getViewTypeCount()
  {
    // Must be greater than the highest type getItemViewType returns, which is 6.
    return 8;
  }

  @Override
  public void notifyDataSetChanged()
  {
    super.notifyDataSetChanged();
    // The count is recorded after every notify, and setKeyword compares against it.
    this.lastCount = getCount();
  }
}
