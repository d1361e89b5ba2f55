// Stand-in for the LeCloud native media player class (com.letvcloud.cmf.MediaPlayer); the SDK is not
// served by any registry. The code only names the type; there is no native player in the stand-in.
package com.letvcloud.cmf;

public class MediaPlayer {
}
