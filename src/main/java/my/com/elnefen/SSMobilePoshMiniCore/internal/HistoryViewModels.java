/*
 * Holds the state of a transaction-history screen in an Android ViewModel and supplies a pager
 * adapter for its tabs. HistoryViewModel reads the selected card id and starting tab from the
 * launching Intent and looks up the card name. It publishes tab and filter titles as LiveData
 * built from string resources. When a date-filter result comes back, handleDateFilterResult
 * converts the picked dates, marks every history filter as changed, writes these values back into
 * the same Intent and updates dateFilterApplied. HistoryViewModelFactory supplies the Intent that
 * the ViewModel's only constructor needs.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.SSPoshApp;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HistoryViewModels {

    public static final class HistoryViewModel extends ViewModel {
        @NotNull
        private final Intent intent;

        @NotNull
        private final MutableLiveData<String> cardName = new MutableLiveData();
        @NotNull
        private final MutableLiveData<ArrayList<String>> mainTabTitles = new MutableLiveData();
        @NotNull
        private final MutableLiveData<ArrayList<String>> requestTabTitles = new MutableLiveData();
        @Nullable
        private String selectedCardId;
        /**
         * fromDate and toDate hold either the raw picker strings or, after a successful parse,
         * epoch milliseconds as decimal strings; the public setters accept any value.
         */
        @Nullable
        private String fromDate;
        @Nullable
        private String toDate;
        private int historyTabIndex;
        @NotNull
        private final MutableLiveData<Boolean> filterButtonEnabled = new MutableLiveData();

        @NotNull
        private final MutableLiveData<ArrayList<String>> historyFilterTitles = new MutableLiveData();

        @NotNull
        private final MutableLiveData<Boolean> dateFilterApplied = new MutableLiveData();
        @NotNull
        private final MutableLiveData<Boolean> loading = new MutableLiveData();
        /**
         * Separate from filterChangedMap: only setFilterChanged changes this flag, and
         * handleDateFilterResult leaves it alone.
         */
        private boolean filterChanged;
        /**
         * Keyed by history filter title; handleDateFilterResult sets every title to TRUE and
         * passes the map through the Intent under Date_Filter_Is_Changed_Map.
         */
        @Nullable
        private HashMap<String, Boolean> filterChangedMap = new HashMap();

        /**
         * Order matters: loadExtras must run first because the card lookup uses the selectedCardId
         * it reads. cardName ends up null when there is no id or ActivityPreferences has no
         * matching card.
         */
        public HistoryViewModel(@NotNull Intent intent) {
            super();
            Intrinsics.checkNotNullParameter(intent, "intent");
            this.intent = intent;
            this.loadExtras();
            SSWalletCardVO selectedCard = null;
            if (this.selectedCardId != null) {
                SSWalletCardVO card = ActivityPreferences.getInstance().findCard(this.selectedCardId);
                if (card != null) {
                    selectedCard = card;
                }
            }

            this.cardName.setValue(selectedCard != null ? selectedCard.getCardName() : null);
            this.loadTabTitles();
        }

        private final void loadExtras() {
            BaseBundle extras = this.intent.getExtras();
            // With no extras, selectedCardId stays null and historyTabIndex stays 0.
            if (extras != null) {
                BaseBundle it = extras;
                this.selectedCardId = it.getString("Card_List_Card_Id_Arg");
                // getInt returns 0 for a missing key, so an absent extra opens the first tab.
                this.historyTabIndex = it.getInt("History_Tab_Index_Intent");
            }

        }

        /**
         * Each title is resolved against whatever context SSPoshApp reports as currently active,
         * so a live context is needed at construction time. List position sets tab order: index 0
         * of mainTabTitles is the transactions tab and index 1 is the requests tab.
         */
        private final void loadTabTitles() {
            MutableLiveData liveData = this.mainTabTitles;
            ArrayList titles = new ArrayList();
            Context context = (Context)SSPoshApp.getCurrentActiveContext();
            titles.add(context.getString(R.string.TRANSACTION_HISTORY_TAB_TRANSACTIONS));
            context = (Context)SSPoshApp.getCurrentActiveContext();
            titles.add(context.getString(R.string.TRANSACTION_HISTORY_TAB_REQUESTS));
            liveData.setValue(titles);
            // Four filter titles, in the order all, spending, top-up, withdrawal;
            // handleDateFilterResult later uses these exact strings as map keys.
            liveData = this.historyFilterTitles;
            titles = new ArrayList();
            context = (Context)SSPoshApp.getCurrentActiveContext();
            titles.add(context.getString(R.string.TRANSACTION_HISTORY_ALL));
            context = (Context)SSPoshApp.getCurrentActiveContext();
            titles.add(context.getString(R.string.TRANSACTION_HISTORY_SPENDING));
            context = (Context)SSPoshApp.getCurrentActiveContext();
            titles.add(context.getString(R.string.TRANSACTION_HISTORY_TOP_UP));
            context = (Context)SSPoshApp.getCurrentActiveContext();
            titles.add(context.getString(R.string.TRANSACTION_HISTORY_WITHDRAWAL));
            liveData.setValue(titles);
            liveData = this.requestTabTitles;
            titles = new ArrayList();
            context = (Context)SSPoshApp.getCurrentActiveContext();
            titles.add(context.getString(R.string.P2P_REQUEST_HISTORY_SENT_TAB_TITLE));
            context = (Context)SSPoshApp.getCurrentActiveContext();
            titles.add(context.getString(R.string.P2P_REQUEST_HISTORY_FROM_TAB_TITLE));
            context = (Context)SSPoshApp.getCurrentActiveContext();
            titles.add(context.getString(R.string.P2P_REQUEST_HISTORY_SPLIT_BILL_TAB_TITLE));
            liveData.setValue(titles);
        }

        @NotNull
        public final LiveData<ArrayList<String>> getMainTabTitles() {
            return this.mainTabTitles;
        }

        @NotNull
        public final Intent getIntent() {
            return this.intent;
        }

        @NotNull
        public final LiveData<String> getCardName() {
            return this.cardName;
        }

        @NotNull
        public final LiveData<ArrayList<String>> getRequestTabTitles() {
            return this.requestTabTitles;
        }

        @Nullable
        public final String getSelectedCardId() {
            return this.selectedCardId;
        }

        @Nullable
        public final String getFromDate() {
            return this.fromDate;
        }

        @Nullable
        public final String getToDate() {
            return this.toDate;
        }

        public final int getHistoryTabIndex() {
            return this.historyTabIndex;
        }

        @NotNull
        public final LiveData<Boolean> getFilterButtonEnabled() {
            return this.filterButtonEnabled;
        }

        @NotNull
        public final LiveData<ArrayList<String>> getHistoryFilterTitles() {
            return this.historyFilterTitles;
        }

        @NotNull
        public final LiveData<Boolean> getDateFilterApplied() {
            return this.dateFilterApplied;
        }

        /** The history screen's loading dialog; its lists load in their own fragments. */
        @NotNull
        public final LiveData<Boolean> getLoading() {
            return this.loading;
        }

        public final boolean isFilterChanged() {
            return this.filterChanged;
        }

        /**
         * Meant to be forwarded from onActivityResult; anything other than request code 2077 with
         * RESULT_OK is ignored and leaves all state untouched.
         */
        public final void handleDateFilterResult(int requestCode, int resultCode, @Nullable Intent data) {
            if (requestCode == 2077 && resultCode == Activity.RESULT_OK) {
                boolean dateFilterShouldShow = false;
                // Parsing uses the English locale and the default time zone, so a parsed day
                // becomes the epoch millis of its local midnight.
                DateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                String value = null;
                this.fromDate = data != null ? data.getStringExtra("Date_Filter_From") : null;
                this.toDate = data != null ? data.getStringExtra("Date_Filter_To") : null;
                // The picked dates are converted to epoch millis; on a parse failure the remaining raw values stay
                try {
                    if (data != null) {
                        value = data.getStringExtra("Date_Filter_From");
                        if (value != null) {
                            Date it = simpleDateFormat.parse(value);
                            this.fromDate = it != null ? String.valueOf(it.getTime()) : null;
                        }
                    }

                    if (data != null) {
                        value = data.getStringExtra("Date_Filter_To");
                        if (value != null) {
                            Date date = simpleDateFormat.parse(value);
                            this.toDate = String.valueOf(date != null ? Long.valueOf(date.getTime()) : null);
                        }
                    }
                } catch (ParseException ignored) {
                }

                // With null titles lastIndex is 0 and the loop runs once but finds nothing; with
                // an empty list it is -1 and the loop is skipped. Otherwise every filter title is
                // marked TRUE (all four with the default list), not only the one in view.
                int lastIndex;
                ArrayList<String> titles = this.historyFilterTitles.getValue();
                if (titles != null) {
                    lastIndex = titles.size() - 1;
                } else {
                    lastIndex = 0;
                }

                if (lastIndex >= 0) {
                    int index = 0;
                    while (true) {
                        ArrayList<String> currentTitles = this.historyFilterTitles.getValue();
                        if (currentTitles != null) {
                            String title = currentTitles.get(index);
                            if (title != null) {
                                HashMap<String, Boolean> changedMap = this.filterChangedMap;
                                if (changedMap != null) {
                                    changedMap.put(title, Boolean.TRUE);
                                }
                            }
                        }

                        if (index == lastIndex) {
                            break;
                        }

                        index++;
                    }
                }

                // The results go onto the ViewModel's own Intent, which getIntent hands out, so
                // anything reading that Intent later sees the new filter.
                this.intent.putExtra("Date_Filter_Is_Changed_Map", this.filterChangedMap);
                this.intent.putExtra("Date_Filter_From", this.fromDate);
                this.intent.putExtra("Date_Filter_To", this.toDate);
                // The filter counts as applied when fromDate or toDate is non-empty; when both are
                // null or empty the value is false.
                MutableLiveData<Boolean> appliedData = this.dateFilterApplied;
                String date = this.fromDate;
                if (date == null || date.length() == 0) {
                    date = this.toDate;
                    if (!(date == null || date.length() == 0)) {
                        dateFilterShouldShow = true;
                    }
                } else {
                    dateFilterShouldShow = true;
                }

                appliedData.setValue(dateFilterShouldShow);
            }

        }

        public final void setFilterChanged(boolean filterChanged) {
            this.filterChanged = filterChanged;
        }

        public final void setSelectedCardId(@Nullable String selectedCardId) {
            this.selectedCardId = selectedCardId;
        }

        public final void setFromDate(@Nullable String fromDate) {
            this.fromDate = fromDate;
        }

        public final void setToDate(@Nullable String toDate) {
            this.toDate = toDate;
        }

        public final void setHistoryTabIndex(int historyTabIndex) {
            this.historyTabIndex = historyTabIndex;
        }

        /**
         * Keeps fragments and tabTitles as parallel lists filled by addFragments. getCount follows
         * fragments, so replacing them through setFragments without matching titles makes
         * getPageTitle index past the end of tabTitles.
         */
        public static final class HistoryPagerAdapter extends FragmentStatePagerAdapter {
            @NotNull
            private ArrayList<Fragment> fragments = new ArrayList();
            @NotNull
            private ArrayList<String> tabTitles = new ArrayList();

            public HistoryPagerAdapter(@NotNull FragmentManager fm) {
                // Behaviour 1 is FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT:
                // only the visible page's fragment reaches the resumed state.
                super(fm, 1);
                Intrinsics.checkNotNullParameter(fm, "fm");
            }

            @NotNull
            public final ArrayList<Fragment> getFragments() {
                return this.fragments;
            }

            public final void setFragments(@NotNull ArrayList<Fragment> fragments) {
                Intrinsics.checkNotNullParameter(fragments, "<set-?>");
                this.fragments = fragments;
            }

            public final void addFragments(@NotNull Fragment fragments, @NotNull String titles) {
                Intrinsics.checkNotNullParameter(fragments, "fragments");
                Intrinsics.checkNotNullParameter(titles, "titles");
                this.fragments.add(fragments);
                this.tabTitles.add(titles);
            }

            @Override
            public int getCount() {
                return this.fragments.size();
            }

            @Override
            @NotNull
            public Fragment getItem(int position) {
                Object item = this.fragments.get(position);
                Intrinsics.checkNotNullExpressionValue(item, "fragments[position]");
                return (Fragment)item;
            }

            @Override
            @NotNull
            public CharSequence getPageTitle(int position) {
                Object title = this.tabTitles.get(position);
                Intrinsics.checkNotNullExpressionValue(title, "tabTitles[position]");
                return (CharSequence)title;
            }
        }
    }

    public static final class HistoryViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        @NotNull
        private final Intent intent;

        public HistoryViewModelFactory(@NotNull Intent intent) {
            super();
            Intrinsics.checkNotNullParameter(intent, "intent");
            this.intent = intent;
        }

        @NotNull
        public final Intent getIntent() {
            return this.intent;
        }

        @Override
        @NotNull
        public <T extends ViewModel> T create(@NotNull Class<T> modelClass) {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            Object viewModel = new HistoryViewModel(this.intent);
            return (T) viewModel;
        }
    }
}
