/*
 * Builds the home screen: a toolbar with a search view, a pull-to-refresh list and a location
 * lookup. onCreateView wires the adapter and its click listeners, then calls requestData, which
 * rebuilds homePageElements from the server reply as a header row plus one row per video and hands
 * it to the adapter; a swipe runs the same request again. Typing more than three characters
 * fetches search suggestions, and submitting or tapping one opens the search screen. Location
 * permission is requested at most once, its answer is stored in preferences, and getUserLocation
 * then reads or waits for a GPS fix. Inner listener classes turn adapter and header clicks into
 * screen launches.
 */
package com.cyrovo.android.activities.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.cyrovo.android.R;
import com.cyrovo.android.activities.AuctionListActivity;
import com.cyrovo.android.activities.EditYourSeriesActivity;
import com.cyrovo.android.activities.LoginActivity;
import com.cyrovo.android.activities.SearchVideoActivity;
import com.cyrovo.android.activities.SelectVideoActivity;
import com.cyrovo.android.activities.VideoDetailActivity;
import com.cyrovo.android.activities.YourVideoListActivity;
import com.cyrovo.android.adapters.HomePageElementsAdapter;
import com.cyrovo.android.decorators.HomePageLinearDividerItemDecoration;
import com.cyrovo.android.dialog.GenericDialog;
import com.cyrovo.android.flavor_pecific.ActivityLauncher;
import com.cyrovo.android.flowcontroller.AdvFlowController;
import com.cyrovo.android.flowcontroller.ShareFlowController;
import com.cyrovo.android.managers.preferences.PreferencesManager;
import com.cyrovo.android.managers.preferences.objects.PermissionsInfo;
import com.cyrovo.android.managers.preferences.objects.UserInfo;
import com.cyrovo.android.network.workflows.interfaces.AdvVideoNotifier;
import com.cyrovo.android.network.workflows.interfaces.RequestListener;
import com.cyrovo.android.network.workflows.interfaces.ResponseError;
import com.cyrovo.android.network.workflows.interfaces.ShareVideoNotifier;
import com.cyrovo.android.network.workflows.request.GetHomePageVideoListRequest;
import com.cyrovo.android.network.workflows.request.SearchSuggestionsRequest;
import com.cyrovo.android.objects.HomePageElement;
import com.cyrovo.android.objects.HomePageElementRequester;
import com.cyrovo.android.objects.businnessObjects.serverObjects.HomeVideoListResponse;
import com.cyrovo.android.objects.businnessObjects.serverObjects.SearchSuggestionsResponse;
import com.cyrovo.android.objects.businnessObjects.serverObjects.Video;
import com.cyrovo.android.objects.businnessObjects.serverObjects.VideoListElement;
import com.cyrovo.android.utils.Log;
import com.cyrovo.android.utils.Utility;
import com.cyrovo.android.viewholders.AbstractMainMenuViewHolder;

import java.util.ArrayList;

/**
 * This is the Home page fragment
 */
public class HomePageFragment extends BaseMenuFragment implements HomePageElementRequester.MainMenuElementRequesterNotifier {

    /**
     * Created once in onCreateView; later list replacements reach it through setElements rather
     * than by building a new adapter.
     */
    private HomePageElementsAdapter homePageElementsAdapter;

    /**
     * Rows shown by the list, with the header always at index 0. requestData assigns a new list on
     * each successful reply instead of editing this one.
     */
    private ArrayList<HomePageElement> homePageElements;

    private RecyclerView recyclerView;

    private LinearLayoutManager linearLayoutManager;

    /**
     * Added to the RecyclerView once in onCreateView, so the divider applies to every row, the
     * header included.
     */
    RecyclerView.ItemDecoration linearItemDecoration = null;

    /**
     * Request code passed to requestPermission and matched in onRequestPermissionsResult.
     */
    private static final int ACCESS_FINE_LOCATION = 108;

    /**
     * Kept in fields so onDestroy and LocationListenerImpl can unregister the same listener
     * instance that getUserLocation registers.
     */
    private LocationManager locationManager;
    private LocationListener locationListener;

    private Toolbar toolbar;
    private MaterialSearchView searchView;

    private SwipeRefreshLayout swipeContainer;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to the container.
        View view = inflater.inflate(R.layout.fragment_home_page, container, false);
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        locationListener = new LocationListenerImpl();

        // The cast requires the host to be an AppCompatActivity; making the toolbar the action bar
        // is what lets onCreateOptionsMenu place its items on it.
        toolbar = (Toolbar) view.findViewById(R.id.tool_bar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        // Without this, onCreateOptionsMenu is never called and the search view never gets its
        // menu item.
        setHasOptionsMenu(true);

        searchView = (MaterialSearchView) view.findViewById(R.id.search_view);
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                performSearch(query);
                // Returning false leaves the event unconsumed, so the search view still runs its
                // own default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Only strictly longer text triggers a request: "abcd" (4 characters) asks the
                // server, "abc" does not. Every further keystroke sends another request.
                if (newText.length() > 3) {
                    getSuggestions(newText);
                }

                return false;
            }
        });

        getActivity().setTitle(R.string.activity_title_homepage);

        linearLayoutManager = new LinearLayoutManager(getActivity());

        homePageElements = new ArrayList<>();

        // The header is added before any data arrives, so it is shown while the first request is
        // still pending.
        homePageElements.add(new HomePageElement(HomePageElement.HomePageElementType.HEADER));

        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);

        // A pull-down reruns the same request; both of its callbacks turn the spinner off.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });

        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        homePageElementsAdapter = new HomePageElementsAdapter(homePageElements);
        homePageElementsAdapter.setVideoListener(new VideoListenerImpl());
        homePageElementsAdapter.setShareVideoNotifier(new VideoShareNotifierImpl());
        homePageElementsAdapter.setAdvVideoNotifier(new VideoAdvNotifierImpl());
        homePageElementsAdapter.setMainMenuViewHolderListener(new MainMenuViewHolderListenerImpl());

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(homePageElementsAdapter);
        linearItemDecoration = new HomePageLinearDividerItemDecoration(ResourcesCompat.getDrawable(getResources(), R.drawable.main_menu_linear_divider_item_decoration, null));
        recyclerView.addItemDecoration(linearItemDecoration);

        // The reply arrives asynchronously and replaces the header-only list set up above.
        requestData();

        PermissionsInfo permissionsInfo = PreferencesManager.getInstance().getCyrovoPreferences(getActivity()).getPermissionsInfo();

        // Permission is asked only when it is not granted and no answer has been stored yet. Once
        // a PermissionsInfo exists, whether true or false, this goes straight to getUserLocation,
        // which does nothing without the grant.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && permissionsInfo == null) {
            requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, getString(R.string.permission_read_location), ACCESS_FINE_LOCATION);
        } else {
            getUserLocation();
        }

        return view;
    }

   /**
    * Records the grant by checking the permission again instead of reading grantResults, and
    * stores it so the dialog is not requested again. getUserLocation runs for every request code,
    * not only this one.
    */
   @Override
   public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      switch (requestCode) {
         case ACCESS_FINE_LOCATION: {
            PermissionsInfo permissionsInfo;
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
               permissionsInfo = new PermissionsInfo(true);
            } else {
               permissionsInfo = new PermissionsInfo(false);
            }
            PreferencesManager.getInstance().getCyrovoPreferences(getActivity()).setPermissionsInfo(permissionsInfo);
            break;
         }
      }
      getUserLocation();
   }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A location request still waiting for its first fix ends with the screen.
        locationManager.removeUpdates(locationListener);
    }

    /**
     * With the permission granted, it first tries the last known GPS fix, which is only logged. If
     * there is none, it registers locationListener with a 0 ms interval and 0 m distance, so the
     * first fix is delivered as soon as one exists; the listener then removes itself.
     */
    private void getUserLocation() {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Location location = null;

            final LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                Log.d(LOG_TAG, "LocationManager location[" + location + "]");
            }
            if (location == null) {
               // The listener is registered through the local manager, which is obtained from the
               // same system service as the field that onDestroy uses to remove it.
               locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
            }
        }
    }

    /**
     * Sends one suggestions request for the query. A failed server check clears the list with an
     * empty array, while a passing check with an empty result keeps the previous suggestions.
     */
    private void getSuggestions(String query) {
        SearchSuggestionsRequest searchSuggestionsRequest = new SearchSuggestionsRequest(getActivity());
        searchSuggestionsRequest.setQuery(query);
        searchSuggestionsRequest.setListener(new RequestListener<SearchSuggestionsResponse>() {

            @Override
            public void requestDidResponseWithSuccess(SearchSuggestionsResponse result) {
                if (checkServerResponse(result)) {

                    if (result != null
                            && result.getResultObj() != null
                            && result.getResultObj().length > 0) {

                        searchView.setSuggestions(result.getResultObj());

                    }
                } else {
                    searchView.setSuggestions(new String[0]);
                }

                // Reassigned on each successful reply; a tapped suggestion runs the same search as
                // a submitted query.
                searchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                        String query = (String) adapter.getItemAtPosition(position);
                        performSearch(query);
                    }
                });

            }

            // Errors are ignored, so whatever suggestions are already shown stay in place.
            @Override
            public void requestDidResponseWithError(ResponseError error) {

            }

        });

        searchSuggestionsRequest.execute();
    }

    private void performSearch(String query) {
        // Closing first keeps the search overlay from still being open when the user comes back to
        // this screen.
        searchView.closeSearch();
        Intent intent = new Intent(getActivity(), SearchVideoActivity.class);
        // SearchVideoActivity reads the query under this key.
        intent.putExtra("EXTRA_QUERY", query);
        startActivity(intent);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int getPageTitleResId() {
        return R.string.activity_title_menu;
    }

    private void requestData() {
        final GetHomePageVideoListRequest getHomePageVideoListRequest = new GetHomePageVideoListRequest(getActivity());
        getHomePageVideoListRequest.setListType(GetHomePageVideoListRequest.ListType.top);
        getHomePageVideoListRequest.setListener(new RequestListener<HomeVideoListResponse>() {
            @Override
            public void requestDidResponseWithSuccess(HomeVideoListResponse result) {
                // A fresh list on every response. The header always takes position 0, so it stays
                // when the check fails or the list is empty.
                homePageElements = new ArrayList<>();
                homePageElements.add(new HomePageElement(HomePageElement.HomePageElementType.HEADER));

                // checkServerResponse comes from the base class. When it fails, the list shown is
                // just the header.
                if (checkServerResponse(result)) {
                    if (result != null && result.getResultObj() != null && result.getResultObj().size() > 0) {

                        PreferencesManager.getInstance().getCyrovoPreferences(getActivity()).getUserInfo();
                        // One BODY element per video in server order, after the header.
                        HomePageElement homePageElement;
                        for (VideoListElement videoListElement : result.getResultObj()) {
                            homePageElement = new HomePageElement(HomePageElement.HomePageElementType.BODY);
                            homePageElement.setBodyElement(videoListElement);
                            homePageElements.add(homePageElement);
                        }
                    }
                }

                // notifyDataSetChanged redraws every row, because the whole list has been replaced
                // rather than edited item by item.
                homePageElementsAdapter.setElements(homePageElements);
                homePageElementsAdapter.notifyDataSetChanged();
                swipeContainer.setRefreshing(false);
            }

            @Override
            public void requestDidResponseWithError(ResponseError error) {
                // On error the previously shown rows stay unchanged; only a message is shown.
                showErrorMessage(error.getErrorDescription());
                swipeContainer.setRefreshing(false);
            }
        });

        getHomePageVideoListRequest.execute();
    }

    /**
     * The requester notification is accepted but not acted on.
     */
    @Override
    public void receivedNewElement(String element) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first prevents duplicate items when the menu is created again or the host has
        // already added its own.
        menu.clear();
        inflater.inflate(R.menu.menu_home, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // Binds the toolbar's search icon to the search view so tapping it opens the overlay.
        searchView.setMenuItem(item);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Both handled ids go to openLogin and return true; any other item is left to the
        // superclass.
        if (id == R.id.action_login) {
            openLogin();
        } else if (id == R.id.action_search) {
            openLogin();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * A user counts as logged in when stored user info exists with a non-empty username and a
     * token. Such a user gets a dialog offering logout; anyone else is sent to the login screen
     * and the host activity finishes.
     */
    private void openLogin() {
        UserInfo userInfo = PreferencesManager.getInstance().getCyrovoPreferences(getActivity()).getUserInfo();
        if (userInfo != null && !Utility.isNullOrEmpty(userInfo.getUsername()) && userInfo.getUserToken() != null) {

            // Dismissing any dialog already showing keeps at most one logout dialog on screen.
            if (genericDialog != null && genericDialog.isShowing()) {
                genericDialog.dismiss();
            }

            genericDialog = new GenericDialog(true, true,
                    String.format(getString(R.string.logged_info_dialog_body), userInfo.getUsername()),
                    getString(R.string.logged_info_dialog_title),
                    getString(R.string.logged_info_dialog_action_logout),
                    getString(R.string.logged_info_dialog_action_stay),

                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Logout dismisses the dialog, clears stored logins, opens login and
                            // finishes the host, so Back cannot return to the logged-in home
                            // screen.
                            genericDialog.dismiss();

                            Utility.cleanUpLogins(true);

                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            getActivity().finish();

                        }
                    },

                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            genericDialog.dismiss();
                        }
                    },

                    getActivity());

            // Shown through the fragment manager under a fixed tag.
            genericDialog.showOnlyOnce(getFragmentManager(), "LOGOUTTAG");
            return;
        }

        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Opens the detail screen with the tapped list element as an extra; a null element is ignored.
     */
    private class VideoListenerImpl implements HomePageElementsAdapter.VideoListener {

        @Override
        public void onVideoSelected(VideoListElement data) {
            if (data != null) {
                Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                intent.putExtra("VIDEO_LIST_ELEMENT_DATA", data);
                startActivity(intent);
            }
        }
    }

    /**
     * Only list elements are shared, through a new ShareFlowController each time; the Video
     * overload does nothing.
     */
    private class VideoShareNotifierImpl implements ShareVideoNotifier {

        @Override
        public void shareVideo(VideoListElement shareContent) {
           ShareFlowController shareFlowController = new ShareFlowController(getActivity());
           shareFlowController.shareVideo(shareContent);
        }

        @Override
        public void shareVideo(Video shareContent) {
            // Do nothing
        }
    }

    private class VideoAdvNotifierImpl implements AdvVideoNotifier {

        @Override
        public void requestForAdv(VideoListElement video) {
            // The flow controller gets the fragment itself rather than the activity, and a new one
            // is built for each request.
            AdvFlowController advFlowController = new AdvFlowController(HomePageFragment.this);
            advFlowController.startAdvFlow(video);
        }
    }

    /**
     * Routes header buttons to their screens; content taps are ignored.
     */
    private class MainMenuViewHolderListenerImpl implements AbstractMainMenuViewHolder.MainMenuViewHolderListener {

        @Override
        public void onHeaderItemSelected(AbstractMainMenuViewHolder.HEADER_ITEM_TYPE itemType) {
            Log.d(LOG_TAG, "onHeaderItemSelected ["+itemType+"]");

            switch (itemType) {
                case UPLOAD_VIDEO: {
                    boolean isUserLogged = false;
                    final UserInfo userInfo = PreferencesManager.getInstance().getCyrovoPreferences(getActivity()).getUserInfo();
                    // Upload requires a stored token with a non-null token string and a channel.
                    // This is a different test from openLogin, which checks the username instead
                    // of the channel.
                    if (userInfo != null && userInfo.getUserToken() != null && userInfo.getUserToken().getToken() != null && userInfo.getChannel() != null) {
                        isUserLogged = true;
                    }

                    if (isUserLogged) {
                        Intent intent = new Intent(getActivity(), SelectVideoActivity.class);
                        startActivity(intent);
                    } else {
                        // Without a login, the user goes to the login screen and the host activity
                        // finishes.
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    }
                    break;
                }
                case YOUR_VIDEO: {
                    Intent intent = new Intent(getActivity(), YourVideoListActivity.class);
                    startActivity(intent);
                    break;
                }
                case YOUR_CHANNEL: {
                    ActivityLauncher.launchYourChannelActivity(getActivity());
                    break;
                }
                case YOUR_SERIES: {
                    Intent intent = new Intent(getActivity(), EditYourSeriesActivity.class);
                    startActivity(intent);
                    break;
                }
                case ADV: {
                    Intent intent = new Intent(getActivity(), AuctionListActivity.class);
                    startActivity(intent);
                    break;
                }
                // Any other header type does nothing.
                default:
                    break;
            }
        }

        @Override
        public void onContentItemSelected() {
            // Do nothing
        }

    }

   /**
    * One-shot listener: the first fix is logged and the listener then unregisters itself. The
    * status and provider callbacks only log.
    */
   private class LocationListenerImpl implements LocationListener {

      @Override
      public void onLocationChanged(Location location) {
         Log.d(LOG_TAG, "onLocationChanged location[" + location + "]");
         // Refers to the fragment's field, which holds this same instance, so this removes the
         // registration made in getUserLocation.
         locationManager.removeUpdates(locationListener);
      }

      @Override
      public void onStatusChanged(String provider, int status, Bundle extras) {
         Log.d(LOG_TAG, "onStatusChanged provider[" + provider + "]status[" + status + "]extras[" + extras + "]");
      }

      @Override
      public void onProviderEnabled(String provider) {
         Log.d(LOG_TAG, "onProviderEnabled provider[" + provider + "]");
      }

      @Override
      public void onProviderDisabled(String provider) {
         Log.d(LOG_TAG, "onProviderDisabled provider[" + provider + "]");
      }
   }

}
