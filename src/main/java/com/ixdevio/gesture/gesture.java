/*
 * Registers a touch listener on the Cordova web view when JavaScript calls startListen. It then
 * reports each finger lift that moved more than 200 pixels along an axis as a direction string
 * through the kept callback. The press and lift coordinates live in fields shared across events.
 * cbContext is assigned before startListen runs.
 */
package com.ixdevio.gesture;

import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;

/**
 * Reports swipe gestures on the web view back to JavaScript.
 */
public class gesture extends  CordovaPlugin {
 float x1, x2;
 float y1, y2;
 CallbackContext cbContext;
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        
        // Only startListen replaces the stored context, so swipe results go to the most recent
        // listener.
        PluginResult noResult = new PluginResult(PluginResult.Status.NO_RESULT);
        // Keeping the callback lets one context receive many later swipe results instead of only
        // one.
        noResult.setKeepCallback(true);
        // The test action sends nothing and still returns true.
        if (action.equals("test")) {
            
        }else if (action.equals("startListen")) {
            
        cbContext = callbackContext;
        callbackContext.sendPluginResult(noResult);
        this.startListen();
        }else{
            PluginResult result = new PluginResult(PluginResult.Status.INVALID_ACTION);
        callbackContext.sendPluginResult(result);
        }
        return true;
    }

   
         public void startListen(){
           
            // Each call installs a new listener, replacing any earlier one on the view.
            webView.getView().setOnTouchListener(new View.OnTouchListener(){

                @Override
                public boolean onTouch(View v, MotionEvent event) {
   int action = MotionEventCompat.getActionMasked(event);

   switch(action) {
       case (MotionEvent.ACTION_DOWN) :
           x1 = event.getX();
            y1 = event.getY();

           // Returning false leaves the event unconsumed, so the web view still handles it.
           return false;
       case (MotionEvent.ACTION_MOVE) :
           return false;
        case (MotionEvent.ACTION_UP) :
           x2 = event.getX();
            y2 = event.getY();
            // a movement of more than 200 pixels on an axis counts as a swipe
            if (x1+200 < x2) {
               // For example, a press at x=100 and a lift at x=350 gives 300 < 350, so "left" is
               // sent.
               PluginResult result = new PluginResult(PluginResult.Status.OK,"left");
               result.setKeepCallback(true);
                 cbContext.sendPluginResult(result);
            }
            if (x1 > x2+200) {
               PluginResult result = new PluginResult(PluginResult.Status.OK,"right");
               result.setKeepCallback(true);
               cbContext.sendPluginResult(result);
           }
            // The checks are independent, so a diagonal lift can send one horizontal and one
            // vertical result.
            if (y1+200 < y2) {
               PluginResult result = new PluginResult(PluginResult.Status.OK,"up");
               result.setKeepCallback(true);
               cbContext.sendPluginResult(result);
           }
            if (y1 > y2+200) {
               PluginResult result = new PluginResult(PluginResult.Status.OK,"down");
               result.setKeepCallback(true);
               cbContext.sendPluginResult(result);
           }

       // ACTION_UP falls through to here, so every event path returns false.
       default:
           return false; 
   }
}      
            });
           
         }

}
