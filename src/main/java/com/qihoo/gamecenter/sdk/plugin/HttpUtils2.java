/*
 * Fetches a URL with HttpURLConnection and returns the response body as text, with each line
 * followed by "\n".
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpUtils2
{
  public static String httpGet(String url)
  {
       HttpURLConnection connection = null;
         StringBuilder builder = new StringBuilder();
    
        try
         {
          connection = (HttpURLConnection)new URL(url).openConnection();
          connection.setDoOutput(true);
          connection.setRequestMethod("GET");
          // Nothing is written to the request body. The stream is only flushed and closed before
          // the response is read.
          OutputStream outputStream = connection.getOutputStream();
          outputStream.flush();
          outputStream.close();
          BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
          // Every line gets a trailing newline, so a body of "a\nb" comes back as "a\nb\n".
          while (true)
           {
            String line = reader.readLine();
            if (line == null)
             {
              reader.close();
               return builder.toString();
           }

            builder.append(line).append("\n");
          }
        }catch (Exception e){
    	  e.printStackTrace();
        }finally{
          if (connection != null)
             connection.disconnect();
        }
    
        return builder.toString();
  }

}
