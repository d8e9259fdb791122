// Stand-in for the push-notification client's Application base class, which can't be had here: a
// plain Application that receives no pushes.
package com.mivorio.dev24957.app388079;

import android.app.Application;

public class AirBopApplication extends Application {
}
