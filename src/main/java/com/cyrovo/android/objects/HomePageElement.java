/*
 * Represents one home page row as a header or a body item, and the type is fixed at construction
 * by HomePageElementType. Both element references start null and are filled only through their
 * setters.
 */
package com.cyrovo.android.objects;

import com.cyrovo.android.objects.businnessObjects.serverObjects.VideoListElement;

public class HomePageElement
{
    public enum HomePageElementType
    {
        /**
         * getValue returns these fixed ints, which stay the same if the constants are reordered,
         * unlike ordinal().
         */
        HEADER(0),
        BODY(1);

        private final int value;

        HomePageElementType(int value)
        {
            this.value = value;
        }

        public int getValue()
        {
            return (this.value);
        }
    }

    HomePageElementType elementType;

    HomePageHeaderElement headerElement;
    VideoListElement bodyElement;

    public HomePageElement(HomePageElementType elementType)
    {
        this.elementType = elementType;
    }

    public HomePageHeaderElement getHeaderElement() { return (this.headerElement); }

    public void setHeaderElement(HomePageHeaderElement headerElement) { this.headerElement = headerElement; }

    public VideoListElement getBodyElement() { return (this.bodyElement); }

    public void setBodyElement(VideoListElement bodyElement) { this.bodyElement = bodyElement; }

    public HomePageElementType getElementType() { return (this.elementType); }
}
