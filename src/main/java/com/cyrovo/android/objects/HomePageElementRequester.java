/*
 * Produces random text elements and passes each one to the notifier synchronously. isLoadingData
 * is true only while getNewElement is running.
 */
package com.cyrovo.android.objects;

import java.math.BigInteger;
import java.security.SecureRandom;

public class HomePageElementRequester
{
    public interface MainMenuElementRequesterNotifier
    {
        void receivedNewElement(String newElement);
    }

    private MainMenuElementRequesterNotifier requesterNotifier;

    private boolean isLoadingData = false;

    public boolean isLoadingData() { return (this.isLoadingData); }

    public HomePageElementRequester(MainMenuElementRequesterNotifier requesterNotifier)
    {
        this.requesterNotifier = requesterNotifier;
    }

    public void getNewElement()
    {
        this.isLoadingData = true;

        SecureRandom random = new SecureRandom();
        // A random 130-bit integer is written in base 32, which gives at most 26 characters, since
        // 2^130 equals 32^26.
        String element = new BigInteger(130, random).toString(32);

        // The notifier is called without a null check, so a null notifier passed to the
        // constructor fails here.
        this.requesterNotifier.receivedNewElement(element);

        this.isLoadingData = false;
    }
}
