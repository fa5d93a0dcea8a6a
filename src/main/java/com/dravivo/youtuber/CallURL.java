package com.dravivo.youtuber;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Our class to call a URL.
 */
public class CallURL {

    /**
     * Method to get the body of a URL with an HTTP GET.
     * @param myURL the address to call.
     * @return the response body, or an empty string on any failure.
     */
    public String callURL(String myURL) {

        try {
            // Connecting and each read wait at most 10 s; a timeout gives "" like any other
            // failure.
            HttpURLConnection connection = (HttpURLConnection) new URL(myURL).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);

            // getInputStream() throws for an HTTP error status, which gives "" like any other failure.
            try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                // \A makes the whole stream one token; an empty body has no token and gives "".
                return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
            }

        } catch (Exception e) {
            return "";
        }

    }

}
