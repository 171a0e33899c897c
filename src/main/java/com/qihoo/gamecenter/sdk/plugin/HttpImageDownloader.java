/*
 * Fetches a URL with HTTP GET and either decodes the body into a Bitmap or saves it to a file.
 * Both public methods take the same path: a fresh AndroidHttpClient with redirects enabled, the
 * system proxy applied when the device is not on Wi-Fi, a gzip Accept-Encoding header, then a
 * status check that accepts only 200. The body stream is unzipped when the response declares gzip.
 * Failures are not thrown but come back as null or false, and the client is closed in every case.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.http.AndroidHttpClient;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpParams;

public final class HttpImageDownloader {
	private static final String GZIP_ENCODING = "gzip";
	private static final String USER_AGENT = "360GameBox";
	private static final Header acceptEncodingHeader = new BasicHeader("Accept-Encoding", GZIP_ENCODING);
	
	private final Context context;

	public HttpImageDownloader(Context context)
	{
		this.context = context;
	}

	/**
	 * Scans every element of Content-Encoding for the exact name gzip. A missing header, or any
	 * other coding, returns the raw entity stream.
	 */
	private static InputStream openResponseStream(HttpResponse response) throws IOException
	{
		final HttpEntity entity = response.getEntity();

		final Header encoding = entity.getContentEncoding();

		boolean gzip = false;
		if(encoding != null)
		{
			final HeaderElement[] elements = encoding.getElements();
			for(final HeaderElement element : elements)
			{
				if(HttpImageDownloader.GZIP_ENCODING.equals(element.getName()))
				{
					gzip = true;
					break;
				}
			}
		}

		if(gzip)
		{
			return AndroidHttpClient.getUngzippedContent(entity);
		}
		else
		{
			return entity.getContent();
		}
	}

	/**
	 * With no connectivity service, no active network, or an active Wi-Fi network, the request
	 * goes direct. On any other network type, the system proxy host and port become the request's
	 * default route.
	 */
	private void applyProxy(HttpUriRequest request)
	{
		final ConnectivityManager connManager = (ConnectivityManager)this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = null;
		if (connManager != null) info = connManager.getActiveNetworkInfo();
		if(info != null)
		{
			if( info.getType() == ConnectivityManager.TYPE_WIFI )
			{
				// no proxy needed
			}
			else
			{
				final String host = Proxy.getHost(this.context);
				if( host != null )
				{
					final int port = Proxy.getPort(this.context);
					// A negative port leaves the request direct even when a proxy host is set.
					if( port >= 0 )
					{
						final HttpHost proxy = new HttpHost(host, port);
						ConnRouteParams.setDefaultProxy(request.getParams(), proxy);
					}
				}
			}
		}
	}

	public Bitmap downloadBitmap(String url)
	{
		AndroidHttpClient client = null;

		try
		{
			// Each call builds its own client and closes it in finally, so no connection state is
			// shared between downloads.
			client = AndroidHttpClient.newInstance(HttpImageDownloader.USER_AGENT);

			final HttpParams httpParams = client.getParams();
			HttpClientParams.setRedirecting(httpParams, true);


			final HttpUriRequest request = new HttpGet(url);

			applyProxy(request);

			request.addHeader(HttpImageDownloader.acceptEncodingHeader);

			final HttpResponse response = client.execute(request);

			final StatusLine status = response.getStatusLine();
			// A missing status line, or any code other than 200 such as 304 or 404, yields null
			// without reading the body.
			if(status == null)
			{
				return null;
			}

			if(status.getStatusCode() != HttpStatus.SC_OK)
			{
				return null;
			}

			final InputStream inputStream = openResponseStream(response);

			try
			{
				final BitmapFactory.Options opt = new BitmapFactory.Options();
				// RGB_565 stores two bytes per pixel instead of four, so a 100 by 100 image takes
				// about 20 KB rather than 40 KB. Purgeable, input-shareable decoding lets the
				// system reclaim the pixel memory.
				opt.inPurgeable = true;
				opt.inPreferredConfig = Bitmap.Config.RGB_565;
				opt.inDither = false;
				opt.inInputShareable = true;
				// decodeStream returns null for data it cannot decode, and an OutOfMemoryError
				// while decoding is turned into null as well.
				return BitmapFactory.decodeStream(inputStream, null, opt);
			}
			catch(OutOfMemoryError e)
			{
				return null;
			}
		}
		catch(ClientProtocolException e)
		{
			return null;
		}
		catch(IOException e)
		{
			return null;
		}
		catch(RuntimeException e)
		{
			return null;
		}
		finally
		{
			if(client != null)
			{
				client.close();
			}
		}
	}

	public boolean downloadToFile(String url,File dst)
	{
		AndroidHttpClient client = null;

		try
		{
			client = AndroidHttpClient.newInstance(HttpImageDownloader.USER_AGENT);

			final HttpParams httpParams = client.getParams();
			HttpClientParams.setRedirecting(httpParams, true);


			final HttpUriRequest request = new HttpGet(url);

			applyProxy(request);

			request.addHeader(HttpImageDownloader.acceptEncodingHeader);

			final HttpResponse response = client.execute(request);

			final StatusLine status = response.getStatusLine();
			if(status == null)
			{
				return false;
			}

			if(status.getStatusCode() != HttpStatus.SC_OK)
			{
				return false;
			}

			InputStream inputStream = null;
			try
			{
				try
				{
					inputStream = openResponseStream(response);
					// Missing parent directories are created before writing, so saveStream has a
					// folder to write into.
					File parent = dst.getParentFile();
					if(parent != null && !parent.exists()){
						parent.mkdirs();
					}
					FileUtils.saveStream(inputStream, dst);
				}
				finally
				{
					if(inputStream != null)
						inputStream.close();
				}
				return true;
			}
			catch(IOException e)
			{
				// remove the partially written file
				if(dst != null && dst.exists()){
					dst.delete();
				}
				return false;
			}
		}
		catch(ClientProtocolException e)
		{
			return false;
		}
		catch(IOException e)
		{
			return false;
		}
		catch(RuntimeException e)
		{
			return false;
		}
		finally
		{
			if(client != null)
			{
				client.close();
			}
		}
	}
}
