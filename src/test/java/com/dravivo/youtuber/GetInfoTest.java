/*
 * Unit checks of GetInfo's two readers of a channels response, each expected to give an empty
 * string rather than fail when the body cannot be read.
 */
package com.dravivo.youtuber;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Reading the YouTube Data API's channels responses.
 */
public class GetInfoTest {

    @Test
    public void channelPhotoReadsTheDefaultThumbnail() {
        // The high thumbnail comes first, so the default one must be picked by its key, not by its
        // position.
        assertEquals("https://yt3.example/default.jpg", GetInfo.channelPhoto("{\"items\":[{\"snippet\":{\"thumbnails\":{"
                + "\"high\":{\"url\":\"https://yt3.example/high.jpg\"},\"default\":{\"url\":\"https://yt3.example/default.jpg\"}}}}]}"));
        assertEquals("", GetInfo.channelPhoto("{\"items\":[{\"snippet\":"));
    }

    @Test
    public void mySubsReadsANumericCountAndGivesNothingForAMalformedBody() {
        assertEquals("1234", GetInfo.mySubs("{\"items\":[{\"statistics\":{\"subscriberCount\":1234}}]}"));
        assertEquals("", GetInfo.mySubs("<html>quota</html>"));
    }
}
