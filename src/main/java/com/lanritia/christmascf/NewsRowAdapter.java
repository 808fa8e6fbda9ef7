/*
 * Binds a list of Item objects to list rows inflated from the layout resource passed to the
 * constructor. getView reuses a recycled row when given one, keeps a ViewHolder in its tag, looks
 * up the child views, and copies non-blank name and phone values into them as HTML-parsed text.
 * Images load asynchronously through the ImageLoader singleton using the caching and placeholder
 * options built once in the constructor, while load callbacks toggle a per-row progress bar.
 * objBean is overwritten on every getView call, so it only holds the item bound last.
 */
package com.lanritia.christmascf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class NewsRowAdapter extends ArrayAdapter<Item> {

	private Activity activity;
	private List<Item> items;
	private Item objBean;
	/**
	 * Layout resource id, given to the superclass and used to inflate each new row.
	 */
	private int rownajave;
    
    
    private DisplayImageOptions options;
    ImageLoader imageLoader;

    
	public NewsRowAdapter(Activity act, int resource, List<Item> arrayList) {
		super(act, resource, arrayList);
		activity = act;
		rownajave = resource;
		items = arrayList;
	    // The placeholder drawable is shown while an image loads and when the URI is empty;
	    // results are cached in memory and on disc.
	    options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.placeholder)
		.showImageForEmptyUri(R.drawable.placeholder)
		.cacheInMemory()	
		.cacheOnDisc()
		.build();
	    imageLoader = ImageLoader.getInstance();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder;

		if (v == null) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(rownajave, null);
			holder = new ViewHolder();
			v.setTag(holder);
		} else
			holder = (ViewHolder) v.getTag();

		// A position past the end returns the row unbound, e.g. size 3 and position 3 gives 4 > 3.
		if (items == null || (position + 1) > items.size())
			return v;
		objBean = items.get(position);

		// These lookups run on every call, recycled rows included; each may be null if the layout
		// lacks that id.
		holder.nazivKluba = v.findViewById(R.id.nazivKluba);
		holder.category = v.findViewById(R.id.kategorija);
		holder.imgView = v.findViewById(R.id.imgdescN);
		holder.pbarN = v.findViewById(R.id.pbarN);
		holder.telefon = v.findViewById(R.id.telefon);

		// A null or blank value leaves the text view untouched, so a recycled row keeps its
		// earlier text.
		if (holder.nazivKluba != null && null != objBean.getNazivKluba()
				&& objBean.getNazivKluba().trim().length() > 0) {
			holder.nazivKluba.setText(Html.fromHtml(objBean.getNazivKluba()));
		}

		if (holder.telefon != null && null != objBean.getTelefon()
				&& objBean.getTelefon().trim().length() > 0) {
			holder.telefon.setText(Html.fromHtml(objBean.getTelefon()));
		}

		if (holder.imgView != null) {
			// A blank or null URL skips the loader and shows the launcher icon, leaving the
			// progress bar as it was.
			if (null != objBean.getImg() && objBean.getImg().trim().length() > 0) {
				
				final ProgressBar pbar = holder.pbarN;
				 // The loader is initialised with a default configuration before displayImage, and
				 // this runs on every bound row that has an image URL.
				 imageLoader.init(ImageLoaderConfiguration.createDefault(activity));
				
				// pbar is captured as a final local so the listener shows it on start and hides it
				// after success or failure.
				imageLoader.displayImage(objBean.getImg(), holder.imgView,options,new SimpleImageLoadingListener(){

					// INVISIBLE, not GONE, so the bar keeps its layout space when hidden.
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						//hide pbar
						pbar.setVisibility(View.INVISIBLE);
						
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						//hide pbar
						pbar.setVisibility(View.INVISIBLE);							
					}

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						//show pbar
						pbar.setVisibility(View.VISIBLE);
					}
				});
								
			} else
				holder.imgView.setImageResource(R.drawable.ic_launcher);
		}

		return v;
	}

	/**
	 * Stored as each row's tag so a recycled view returns the same holder object.
	 */
	public class ViewHolder {
		public TextView nazivKluba, nazivEventa, event;
		public TextView category, telefon;
		private ImageView  imgView;
		private ProgressBar pbarN;
	}
}
