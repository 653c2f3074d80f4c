/*
 * Wraps a BatteryView as a B4A custom view: Initialize builds the view, the setters pass colours,
 * level, warning level and charging state through to it and redraw it, and DesignerCreateView puts
 * it where the designer's base panel was. Initialize must run before any other member, since each
 * one uses batteryView. Position and size are kept in the BALayout.LayoutParams given by
 * AddToParent, so those getters and setters work only after the view is in a parent with such
 * params.
 */
package quavelia;

import android.graphics.Color;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import com.cyvebex.BatteryView;

@BA.Author("Github: sample-dev, Wrapped by: Sample Author")
@BA.ShortName("BatteryView")
@BA.Version(1.0f)
@BA.ActivityObject
public class quaveLia extends ViewWrapper<BatteryView> implements Common.DesignerCustomView {

    /**
     * Stays null until _initialize runs; the same instance is also the wrapped object set through
     * setObject.
     */
    private BatteryView batteryView = null;
    private String eventName;
    private BA _ba;
    //default colors
    private int _abovewarninglevelcolor = Color.GREEN;
    private int _belowwarninglevelcolor = Color.RED;
    
    @Override
    public void Initialize(BA ba, String eventName) {
    	// No parent view group exists yet, so null is passed; the view gets a parent later,
    	// through AddToParent.
    	_initialize(ba, null, eventName);
    }
    
    @BA.Hide
    @Override
    public void _initialize(BA ba, Object vg, String eventName) {
    	// The event name is stored in lowercase using BA.cul.
    	this.eventName = eventName.toLowerCase(BA.cul);    	
    	_ba = ba;
    	// No AttributeSet is given, so the view's look is set through the setters below.
    	batteryView = new BatteryView(ba.context, null);
    	setObject(batteryView);
    }
    
   
    public boolean isCharging() {
    	return batteryView.ismCharging();    	
    }
    
    public void setCharging(boolean charging) {
    	batteryView.setmCharging(charging);
    	// Each setter calls invalidate so the new value shows on the next draw.
    	batteryView.invalidate();
    }
    
    public int getLevel() { 
    	return batteryView.getmLevel();
    }
    
    public void setLevel(int level) {
    	batteryView.setmLevel(level);
    	batteryView.invalidate();
    }   
    
    public void setBatteryBackgroundColor(int color){
    	batteryView.setBatteryBackgroundColor(color);
    	batteryView.invalidate();
    }
    
    public void setWarningLevel(int level){	
    	batteryView.setWarningLevel(level);
    	batteryView.invalidate();
    }
    
    public void setSmallRectangleColor(int color){
    	batteryView.setSmallRectangleColor(color);
    	batteryView.invalidate();
    }
    
    
    public void setChargingColor(int color){
    	batteryView.setChargingColor(color);
    	batteryView.invalidate();
    }
    
    public void setAboveWaringLevelColor(int color){
    	batteryView.setAboveWaringLevelColor(color);
    	batteryView.invalidate();
    }
    
    public void setBelowWaringLevelColor(int color){
    	batteryView.setBelowWaringLevelColor(color);
    	batteryView.invalidate();	
    }
    
    public void setBatteryMainOutlineColor(int color){
    	batteryView.setBatteryMainOutlineColor(color);
    	batteryView.invalidate();
    }
    
    public void setBatteryTextColor(int color){
    	batteryView.setBatteryTextColor(color);	
    	batteryView.invalidate();
    }
    
    
    @BA.Hide
    public void AddToParent(ViewGroup parent, @BA.Pixel int left, @BA.Pixel int top, @BA.Pixel int width, @BA.Pixel int height) {
    	 {
			// BALayout.LayoutParams holds the absolute left and top that the position getters and
			// setters later cast back and change.
			parent.addView(batteryView, new BALayout.LayoutParams(left, top, width, height));
         }
    }
    
    @Override
    public void DesignerCreateView(PanelWrapper base, LabelWrapper label,
    		Map props) 
    {
         // Takes the base panel's parent and its bounds, so the battery view fills the panel's
         // place, for example left 10, top 20, width 100, height 50.
         AddToParent((ViewGroup)base.getObject().getParent(), base.getLeft(), base.getTop(), base.getWidth(), base.getHeight());
         // The placeholder panel is removed only after its bounds have been read above.
         base.RemoveView();         
    }
    
    @Override
    public void setLeft(int left) {
		((BALayout.LayoutParams) batteryView.getLayoutParams()).left = left;
		// Changing the params fields alone does not trigger layout, so the parent is asked to lay
		// out again.
		batteryView.getParent().requestLayout();
    }
    @Override
    public int getLeft() {
		// Returns the stored layout value, not the measured size of the view.
		return ((BALayout.LayoutParams) batteryView.getLayoutParams()).left;
    }
    @Override
    public void setTop(int top) {
		((BALayout.LayoutParams) batteryView.getLayoutParams()).top = top;
		batteryView.getParent().requestLayout();
    }
    @Override
    public int getTop() {
		return ((BALayout.LayoutParams) batteryView.getLayoutParams()).top;
    }
    @Override
    public void setWidth(int width) {
		((BALayout.LayoutParams) batteryView.getLayoutParams()).width = width;
		batteryView.getParent().requestLayout();
    }
    @Override
    public int getWidth() {
		return ((BALayout.LayoutParams) batteryView.getLayoutParams()).width;
    }
    @Override
    public void setHeight(int height) {
		((BALayout.LayoutParams) batteryView.getLayoutParams()).height = height;
		batteryView.getParent().requestLayout();
    }
    @Override
    public int getHeight() {
		return ((BALayout.LayoutParams) batteryView.getLayoutParams()).height;
    }   
    
}
