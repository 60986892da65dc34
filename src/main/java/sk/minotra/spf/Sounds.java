/*
 * Plays sound through two separate paths. Music tracks live in a MediaPlayer array built by
 * LoadPlayList and indexed by list position, so SOUND_MENU and SOUND_STD1/2 follow the order of
 * GAME_SOUND_MP3_FILES. Short effects go through one shared SoundPool keyed by file name, loaded
 * in bulk by LoadSfxList or on first use in playSfx, and the SOUND_COIN_TOSS to SOUND_BALL_KICK3
 * indexes follow GAME_WAV_FILES. Globals.bMusic gates both music and effects, and pauseAll and
 * stopMusic call prepare after stop so a track can be started again.
 */
package sk.minotra.spf;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

import inlogic.android.app.InlogicSimpleActivity;

import java.util.HashMap;

public class Sounds  {

    public static boolean bSoundsOn = true;

    
    private static MediaPlayer[] apPlayers = null;
    
    /**
     * Parallel to apPlayers; set true when pauseAll stops a playing track and false when Play
     * starts one.
     */
    private static boolean[] abPaused = null;
    
    public static int SOUND_MENU = 0;
    
    public static int SOUND_STD1 = 1;
    public static int SOUND_STD2 = 2;
    
    public static int SOUND_COIN_TOSS = 0;
    public static int SOUND_COIN_END = 1;
    public static int SOUND_COIN_WIN = 2;
    public static int SOUND_COIN_LOST = 3;
    public static int SOUND_WHISTLE = 4;
    public static int SOUND_BALL_MANT1 = 5;
    public static int SOUND_BALL_MANT2 = 6;
    public static int SOUND_BALL_KICK1 = 7;
    public static int SOUND_BALL_KICK2 = 8;
    public static int SOUND_BALL_PLAYER = 9;
    public static int SOUND_BALL_POLE = 10;
    public static int SOUND_PUBLIKUM_G1 = 11;
    public static int SOUND_PUBLIKUM_G2 = 12;
    public static int SOUND_BALL_KICK3 = 13;
        
    
    /**
     * Volume for music tracks, applied on each Play call; SOUND_VOLUME_SFX is the left and right
     * volume of every effect.
     */
    public static float SOUND_VOLUME = 0.2f;
    public static float SOUND_VOLUME_SFX = 0.3f;

    public static final String[] GAME_SOUND_MP3_FILES = {
          "menu.mp3",
          "stadium2.mp3",
          "stadium3.mp3"
    };
    
    public static final String[] GAME_WAV_FILES = {
        "coin_toss.wav",
        "coin_end.wav",
        "coin_win.wav",
        "coin_lost.wav",
        "whistle.wav",
        "ball_constr1.wav",
        "ball_constr2.wav",
        "ball_kick1.wav",
        "ball_kick2.wav",
        "ball_player.wav",
        "ball_pole.wav",
        "publikum_g1.wav",
        "publikum_g2.wav",
        "ball_kick3.wav"
    };
    
    
    /**
     * Index 0 (coin_toss.wav) is never played; an index outside GAME_WAV_FILES throws
     * ArrayIndexOutOfBoundsException before the check.
     */
    public static void palySound(int idx) {
        String strFileName = GAME_WAV_FILES[idx];
        
        if (idx != 0)
        playSfx(strFileName);
          
    }
    
    /**
     * Releases every previous player before building new arrays, so indexes from an earlier list
     * stop being valid. Only names ending in mid or mp3 get a player; any other entry, or one that
     * fails to open or prepare, leaves a null slot that Play skips.
     */
    public static void LoadPlayList(String[] asSoundFiles) {
        if (apPlayers != null)
            for (MediaPlayer pPlayer : apPlayers)
                if (pPlayer != null)
                    pPlayer.release();
        apPlayers = null;
        System.gc();
        apPlayers = new MediaPlayer[asSoundFiles.length];
        abPaused = new boolean[asSoundFiles.length];
        
        for (int i = 0; i < asSoundFiles.length; i++) {
            abPaused[i] = false;
            if (asSoundFiles[i].endsWith("mid") || asSoundFiles[i].endsWith("mp3")) {
            
                try {
                    String sAudioFile  = asSoundFiles[i];
                    apPlayers[i] = new MediaPlayer();
                    
                    // Asset paths are relative, so a leading slash is stripped: /menu.mp3 becomes
                    // menu.mp3.
                    if (sAudioFile.startsWith("/")) {
                            sAudioFile = sAudioFile.substring(1);
                    }
                    AssetFileDescriptor afd = InlogicSimpleActivity.DEFAULT_ACTIVITY.getAssets().openFd( sAudioFile );
                    
                    apPlayers[i].setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    apPlayers[i].prepare();
                    afd.close();
                } catch (Exception e) {
                    if (apPlayers[i] != null)
                        apPlayers[i].release();
                    apPlayers[i] = null;
                    e.printStackTrace();
                }
            }
        }
    }
    
    public static void pauseAll() {
        if (apPlayers != null)
        for (int i = 0; i < apPlayers.length; i++) {
            if (apPlayers[i] != null && apPlayers[i].isPlaying()) {
                abPaused[i] = true;
                // A stopped MediaPlayer must be prepared again before start works; if prepare
                // fails, the slot is set to null.
                apPlayers[i].stop();
                try {
                    System.out.println ("pripravujeme toto tu 2");
                    apPlayers[i].prepare();
                } catch (Exception e) {
                    apPlayers[i] = null;
                    e.printStackTrace();
                }
            }
        }
    }
    
    public static boolean IsSoundOn() {
        return bSoundsOn;
    }
    public static boolean IsMusicOn() {
        return Globals.bMusic;
    }
    

    

    
    public static void SetSoundOn(boolean soundsOn) {
        bSoundsOn = soundsOn;
    }
    
    public static void SetMusicOn(boolean musicOn) {
        Globals.bMusic = musicOn;
    }
    
    static boolean bLooping = false;
    
    public void onPrepared(MediaPlayer player) {
        player.start();
    }
    
    /**
     * Does nothing until LoadPlayList has run. The array is indexed outside the try, so an
     * out-of-range id throws. Seeking to 0 after start makes a track that had already played part
     * way restart from the beginning.
     */
    public static void Play(int iSoundID, boolean bLoop) {
        if ( !Globals.bMusic)
            return;
        if (apPlayers != null) {
            if (apPlayers[iSoundID] != null) {

                bLooping = bLoop;
                try{
                    apPlayers[iSoundID].start();
                    abPaused[iSoundID] = false;
                    apPlayers[iSoundID].setLooping(bLoop);
                    apPlayers[iSoundID].seekTo(0);
                    apPlayers[iSoundID].setVolume(SOUND_VOLUME, SOUND_VOLUME );
                    
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Ignored while Globals.bMusic is false, so a volume set then is not applied.
     */
    public static void setVolume(int iSoundID,float volume) {
        if ( !Globals.bMusic)
            return;
        if (apPlayers != null) {
            if (apPlayers[iSoundID] != null) {
                try{
                    
                    apPlayers[iSoundID].setVolume(volume, volume);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
    
    static HashMap<String,Integer> mapSfxPlayers = new HashMap<String,Integer>();
    /**
     * Up to 10 effects play at once on the music stream; the pool is created when the class is
     * initialized.
     */
    static SoundPool pSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC,0);
    
    /**
     * Clearing the map only forgets ids; samples already in the pool stay loaded. A file that
     * fails here is left out of the map and is loaded again on its first playSfx.
     */
    static public void LoadSfxList(String[] asSoundFiles) {
        mapSfxPlayers.clear();
        for (int i = 0; i < asSoundFiles.length; i++) {
            try {
                AssetFileDescriptor pAFD = InlogicSimpleActivity.DEFAULT_ACTIVITY.getAssets().openFd( asSoundFiles[i] );
                Integer pID = pSoundPool.load(pAFD, 1);
                pAFD.close();
                
                mapSfxPlayers.put(asSoundFiles[i], pID);
                
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    public static void playSfx(String strFileName) {
        if (Globals.bMusic)
            playSfx(strFileName,1.0f);
    }
    
    public static void playSfx(String strFileName, float fRate) {
      if (Globals.bMusic) {
        Integer pID = null;
        if (mapSfxPlayers.containsKey(strFileName)) {
                pID =  mapSfxPlayers.get(strFileName);
        }
        else {
            // SoundPool decodes samples asynchronously, so the first play of a file loaded here
            // may be silent.
            try {
                AssetFileDescriptor pAFD = InlogicSimpleActivity.DEFAULT_ACTIVITY.getAssets().openFd( strFileName );
                pID = pSoundPool.load(pAFD, 1);
                pAFD.close();
                
                mapSfxPlayers.put(strFileName, pID);
                
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        if (pID != null)
            pSoundPool.play(pID, SOUND_VOLUME_SFX, SOUND_VOLUME_SFX, 1, 0, fRate);
      }
    }
    
    static public boolean  musicPlaying() {
        if (apPlayers != null) {
                
                for (int i = 0; i < apPlayers.length; i++) {
                    if (apPlayers[i] != null) {
                        if (apPlayers[i].isPlaying()){
                            return true;
                        }
                    }
                }
        }
        
        return false;

    }
 
    static public void playMenuMusic() {
            // Skipped while the screen is locked, while the app is stopped and MyApplication.bNook
            // is set, or when MyApplication.bPlayMuscic is false. pauseAll stops every playing
            // track first, so only the new one runs.
            if (!InlogicSimpleActivity.DEFAULT_ACTIVITY.bScreenLocked && !(MyApplication.bNook && InlogicSimpleActivity.DEFAULT_ACTIVITY.bAppStopped) && MyApplication.bPlayMuscic) {
                pauseAll();
                Play(SOUND_MENU, true);
            }
    }
    
    static public void playGameMusic() {
        if (!InlogicSimpleActivity.DEFAULT_ACTIVITY.bScreenLocked  && !(MyApplication.bNook && InlogicSimpleActivity.DEFAULT_ACTIVITY.bAppStopped) && MyApplication.bPlayMuscic) {
                pauseAll();
                // A random value below 50 picks SOUND_STD1, anything else SOUND_STD2.
                Play(Common.getRandomUInt(100) < 50 ? SOUND_STD1 : SOUND_STD2, true);
            }
    }
    
    /**
     * Works like pauseAll except that it leaves abPaused unchanged.
     */
    public static void stopMusic(){
        if (apPlayers != null)
        for (int i = 0; i < apPlayers.length; i++) {
            if (apPlayers[i] != null) {
                if (apPlayers[i].isPlaying()){
                    apPlayers[i].stop();
                    try {
                        System.out.println ("pripravujeme toto tu");
                        apPlayers[i].prepare();
                    } catch (Exception e) {
                        apPlayers[i] = null;
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    

    public static void vibrate(int iTime)
    {
       // Vibrates for iTime milliseconds; no sound or music setting gates it.
       Vibrator vibrator = (Vibrator) InlogicSimpleActivity.DEFAULT_ACTIVITY.getSystemService(Context.VIBRATOR_SERVICE);
       vibrator.vibrate(iTime);
    }
    
}
