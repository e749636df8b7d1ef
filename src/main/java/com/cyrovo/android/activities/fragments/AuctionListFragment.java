/*
 * Shows the user's channel ads in a pull-to-refresh list and lets the user edit the channel's
 * payment email. onCreateView wires the views, builds the adapter over an empty list and fetches
 * the payment system once. onResume and each pull fetch the ad list, and a successful response
 * replaces the adapter's elements. The first fetched payment system is kept in
 * currentPaymentSystem, and the save button uploads that object, so saving does nothing until the
 * fetch has succeeded. Both requests take the channel from stored user info and are skipped when
 * it is missing.
 */
package com.cyrovo.android.activities.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.cyrovo.android.R;
import com.cyrovo.android.activities.EditAdvActivity;
import com.cyrovo.android.adapters.AuctionListElementsAdapter;
import com.cyrovo.android.decorators.HomePageLinearDividerItemDecoration;
import com.cyrovo.android.managers.preferences.PreferencesManager;
import com.cyrovo.android.managers.preferences.objects.UserInfo;
import com.cyrovo.android.network.workflows.interfaces.RequestListener;
import com.cyrovo.android.network.workflows.interfaces.ResponseError;
import com.cyrovo.android.network.workflows.request.AdvUatListByChannelRequest;
import com.cyrovo.android.network.workflows.request.GetPaymentSystemByChannelIdRequest;
import com.cyrovo.android.network.workflows.request.UploadPaymentSystemRequest;
import com.cyrovo.android.objects.businnessObjects.serverObjects.AdvVideoData;
import com.cyrovo.android.objects.businnessObjects.serverObjects.AdvVideoDataResponse;
import com.cyrovo.android.objects.businnessObjects.serverObjects.Channel;
import com.cyrovo.android.objects.businnessObjects.serverObjects.PaymentSystem;
import com.cyrovo.android.objects.businnessObjects.serverObjects.PaymentSystemResponse;
import com.cyrovo.android.objects.businnessObjects.serverObjects.UpdatePaymentSystemResponse;
import com.cyrovo.android.utils.Log;

import java.util.ArrayList;

public class AuctionListFragment extends BaseMenuFragment{
    RecyclerView.ItemDecoration linearItemDecoration = null;
    private RecyclerView recyclerView;
    /**
     * Replaced as a whole by each successful list response and handed to the adapter, rather than
     * the initial empty list being filled in place.
     */
    private ArrayList<AdvVideoData> elements;
    private AuctionListElementsAdapter auctionListElementsAdapter;
    private LinearLayoutManager linearLayoutManager;
    private SwipeRefreshLayout swipeContainer;
    private EditText paypalMail;
    private Button btnSavePaymentSystem;
    /**
     * Null until the payment fetch returns at least one entry, and replaced by the server's copy
     * after a successful upload; while null, savePaymentSystemData sends nothing.
     */
    private PaymentSystem currentPaymentSystem;


    public AuctionListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_auction_list, container, false);
        paypalMail      = (EditText) rootView.findViewById(R.id.paypalMail);
        btnSavePaymentSystem     = (Button) rootView.findViewById(R.id.btnSavePaymentSystem);
        btnSavePaymentSystem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePaymentSystemData();
            }
        });

        swipeContainer          = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads only the ad list; the payment system is not fetched again.
                retrieveAuctionList();
            }
        });
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        elements     = new ArrayList<AdvVideoData>();

        // The adapter starts on an empty list; results arrive later through setElements.
        auctionListElementsAdapter = new AuctionListElementsAdapter(elements ,  getActivity());
        auctionListElementsAdapter.setYourAuctionListener(new YourAuctionListenerImpl());

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(auctionListElementsAdapter);
        linearItemDecoration = new HomePageLinearDividerItemDecoration(ResourcesCompat.getDrawable(getResources(), R.drawable.main_menu_linear_divider_item_decoration, null));

        recyclerView.addItemDecoration(linearItemDecoration);

        FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the editor with no extra, unlike item taps, which pass the selected
                // element.
                Intent intent = new Intent(getActivity(), EditAdvActivity.class);
                startActivity(intent);

            }
        });

        // Payment data is fetched only here, once per view creation, while the ad list is also
        // fetched on every resume.
        retrievePaymentMethods();

        return rootView;

    }


    /**
     * The click is ignored when the field is empty or no payment system has been loaded yet.
     */
    private  void savePaymentSystemData(){

        if (paypalMail.getText().toString().length()>0 && currentPaymentSystem != null){
            // The email is written into the local object before the request, so that object keeps
            // the new value even if the upload fails.
            currentPaymentSystem.setEmailpay(paypalMail.getText().toString());
            UploadPaymentSystemRequest uploadPaymentSystemRequest = new UploadPaymentSystemRequest(getActivity());
            uploadPaymentSystemRequest.setPaymentSystem(currentPaymentSystem);

            uploadPaymentSystemRequest.setListener(new RequestListener<UpdatePaymentSystemResponse>() {
                @Override
                public void requestDidResponseWithSuccess(UpdatePaymentSystemResponse result) {
                    showLoadingDialog(false);
                    if (checkServerResponse(result)) {
                        // When the server returns an object it replaces the local one; a rejected
                        // response leaves the locally edited copy in place.
                        if (result.getResultObj()!= null ){
                            currentPaymentSystem= result.getResultObj();
                        }
                    }
                }

                @Override
                public void requestDidResponseWithError(ResponseError error) {
                    showLoadingDialog(false);
                    showErrorMessage(error.getErrorDescription());
                }
            });
            showLoadingDialog(true);
            uploadPaymentSystemRequest.execute();


        }
    }


    /**
     * Unlike the list fetch, this request shows no loading dialog, and nothing is sent if the user
     * info or its channel is missing.
     */
    private void retrievePaymentMethods() {
        GetPaymentSystemByChannelIdRequest getPaymentSystemByChannelIdRequest = new GetPaymentSystemByChannelIdRequest(getActivity());
        UserInfo userInfo = PreferencesManager.getInstance().getCyrovoPreferences(getActivity()).getUserInfo();

        if (userInfo != null && userInfo.getChannel() != null){
            // The channel id goes out as a string here, while the list request gets it through
            // setChannelid without conversion.
            getPaymentSystemByChannelIdRequest.setChannelId(String.valueOf(userInfo.getChannel().getChannelId()));
            getPaymentSystemByChannelIdRequest.setListener(new RequestListener<PaymentSystemResponse>() {
                @Override
                public void requestDidResponseWithSuccess(PaymentSystemResponse result) {
                    if (checkServerResponse(result)) {
                        // Only the first entry is used, and the save button is enabled only on
                        // this path; a null or empty list leaves the form and button as they were.
                        if (result.getResultObj()!= null && result.getResultObj().size() > 0){
                            btnSavePaymentSystem.setEnabled(true);
                            currentPaymentSystem = result.getResultObj().get(0);
                            paypalMail.setText(currentPaymentSystem.getEmailpay());

                        }
                    }
                }

                @Override
                public void requestDidResponseWithError(ResponseError error) {
                    showErrorMessage(error.getErrorDescription());
                    // Stops the pull spinner even though a pull never starts this request, and
                    // that is harmless when no refresh is running.
                    swipeContainer.setRefreshing(false);


                }
            });
            getPaymentSystemByChannelIdRequest.execute();
        }


    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including the first one after onCreateView, so the list is
        // reloaded when the user returns from EditAdvActivity.
        retrieveAuctionList();


    }



    private void retrieveAuctionList() {
        UserInfo userInfo = PreferencesManager.getInstance().getCyrovoPreferences(getActivity()).getUserInfo();
        // Missing user info or channel means no request and no loading dialog; a pull's spinner stops.
        if (userInfo != null && userInfo.getChannel() != null) {
            getAuctionList( userInfo.getChannel());
        } else {
            swipeContainer.setRefreshing(false);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    /**
     * Fetches the channel's ads behind a loading dialog. Both outcomes hide the dialog and stop
     * the pull spinner, and a null channel sends nothing.
     */
    private void getAuctionList(final Channel channel) {
        if (channel != null){



            AdvUatListByChannelRequest advUatListByChannelRequest= new AdvUatListByChannelRequest(getActivity());
            advUatListByChannelRequest.setChannelid(channel.getChannelId());

            advUatListByChannelRequest.setListener(new RequestListener<AdvVideoDataResponse>() {

                @Override
                public void requestDidResponseWithSuccess(AdvVideoDataResponse result) {
                    // Logs with an empty tag.
                    Log.d("","requestDidResponseWithSuccess result["+result+"]");
                    showLoadingDialog(false);
                    if (checkServerResponse(result)) {
                        // When checkServerResponse rejects the result or its list is null, the
                        // previously shown elements stay on screen.
                        if (result != null && result.getResultObj() != null) {
                            elements = result.getResultObj();
                            auctionListElementsAdapter.setElements(elements);
                            // A full notify is needed because the whole list was replaced, not
                            // single rows.
                            auctionListElementsAdapter.notifyDataSetChanged();
                        }
                    }
                    swipeContainer.setRefreshing(false);
                }

                @Override
                public void requestDidResponseWithError(ResponseError error) {
                    showLoadingDialog(false);
                    showErrorMessage(error.getErrorDescription());
                    Log.d("","requestDidResponseWithError error["+error+"]");
                    swipeContainer.setRefreshing(false);

                }
            });
            // The dialog is shown only after the listener is set, so each outcome path has a
            // dialog to close.
            showLoadingDialog(true);
            advUatListByChannelRequest.execute();

        }
    }

    /**
     * Supplies the title resource that BaseMenuFragment requires.
     */
    @Override
    public int getPageTitleResId() {
        return R.string.activity_your_video_list;
    }


    /**
     * Item taps open EditAdvActivity with the tapped element under "ADV_LIST_ELEMENT_DATA"; a null
     * element is ignored.
     */
    private class YourAuctionListenerImpl implements AuctionListElementsAdapter.YourAuctionListener {


        @Override
        public void onItemSelected(AdvVideoData data) {
            if (data != null) {
                Intent intent = new Intent(getActivity(), EditAdvActivity.class);
                intent.putExtra("ADV_LIST_ELEMENT_DATA", data);
                startActivity(intent);
            }
        }

    }


}
