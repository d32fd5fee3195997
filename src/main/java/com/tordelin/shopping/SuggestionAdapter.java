/*
 * Adapter that shows Hint suggestions as rows with a title and a product image, reusing row views
 * through a ViewHolder stored in each view's tag. Images are loaded from local files under
 * SplashActivity.vocabularyDir through the shared image loader in MainActivity, so that folder
 * must be set before rows are drawn.
 */
package com.tordelin.shopping;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordelin.shopping.utils.Settings;
import com.tordelin.shopping.vocabulary.Hint;

import java.util.List;

public class SuggestionAdapter extends ArrayAdapter<Hint> {
    private Context context;
    protected static final String TAG = "SuggestionAdapter";
    private List<Hint> hints;
    private Settings settings;
        
    public SuggestionAdapter(Context context, Settings s, int layoutResourceId, List<Hint> items) {
        super(context, layoutResourceId, items);
        this.context = context; 
        this.hints = items;
        settings = s;
    }

    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    private class ViewHolder {        
        TextView txtTitle;
        ImageView imageView;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null; 
        Hint rowItem = getItem(position);
         
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);        
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.hintrow, null);
            holder = new ViewHolder();
            holder.txtTitle = (TextView) convertView.findViewById(R.id.list_item_title);            
            holder.imageView = (ImageView) convertView.findViewById(R.id.productView);            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txtTitle.setText(rowItem.getTitle());
        String savePath = rowItem.getUrl();
        savePath = savePath.replace("/", "_").replace(":", "_").concat(".png");
                        
        // A null Settings means images are always shown.
        if (settings == null || (settings != null && settings.isShowImage())) {
		    // A .jpg URL is used as a path inside the vocabulary folder exactly as it stands. Any
		    // other URL uses the flattened .png name.
		    if (rowItem.getUrl().endsWith(".jpg")) {
		    	MainActivity.imageLoader.displayImage("file://" + SplashActivity.vocabularyDir + rowItem.getUrl(), holder.imageView, MainActivity.options, null);
		    } else {
		    	MainActivity.imageLoader.displayImage("file://" + SplashActivity.vocabularyDir + savePath, holder.imageView, MainActivity.options, null);
		    }
        }                        
        return convertView;
    }
}
