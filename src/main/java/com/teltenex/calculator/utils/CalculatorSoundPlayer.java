/*
 * Speaks calculator keys and numbers aloud by playing short recorded clips through an Android
 * SoundPool. initialize builds the pool and, only when the voice preference is on, loadSounds
 * loads each clip and stores the returned sound IDs in the public int fields. playKey maps a key
 * label to one of those IDs and plays it at once. playNumber parses a result, formats it and hands
 * the text to playSequence, which plays one clip per recognised character with a blocking 400 ms
 * pause after each. The static speaking flag is checked before each character, and release frees
 * the pool so both play paths return early.
 */
package com.teltenex.calculator.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.teltenex.calculator.R;

import app.settings.AppPreferences;

public class CalculatorSoundPlayer {

    public static final String VOICE_ACTION = "voice_action";
    /**
     * Shared by every instance; playSequence checks it before each character, so setting it to
     * false stops a sequence between clips. Within this class only playNumber sets it, and only to
     * true.
     */
    public static boolean speaking = false;

    int placeholder = 0;

    /**
     * Sound IDs returned by SoundPool.load; each stays 0 until loadSounds runs, which happens only
     * when the voice preference is on.
     */
    public int soundZero;
    public int soundOne;
    public int soundTwo;
    public int soundThree;
    public int soundFour;
    public int soundFive;
    public int soundSix;
    public int soundSeven;
    public int soundEight;
    public int soundNine;

    public int soundPoint;
    public int soundPercent;

    public int soundPlus;
    public int soundMinus;
    public int soundMultiply;
    public int soundDivide;

    public int soundClear;
    public int soundDelete;
    public int soundEqual;

    public int soundArcsin;
    public int soundArccos;
    public int soundArctan;
    public int soundMod;

    public int soundSquare2;
    public int soundSquare3;
    public int soundSqrt2;
    public int soundSqrt3;
    public int soundOpposite;
    public int soundReciprocal;

    public int soundTen;
    public int soundHundred;
    public int soundThousand;
    public int soundTenThousand;
    public int soundHundredMillion;
    public int soundNegative;

    public int soundFactorial;
    // Never loaded or played.
    public int soundReserved;
    public int soundLeftBracket;
    public int soundRightBracket;

    public int soundSin;
    public int soundCos;
    public int soundLog;
    public int soundTan;
    public int soundE;
    public int soundRadical;
    public int soundEde;
    public int soundLn;
    public int soundPi;
    public int soundPow;
    public int soundTap;
    public int soundGcd;
    public int soundLcm;

    /**
     * Replaced by initialize and nulled by release; every play path checks it for null first.
     */
    public SoundPool soundPool;
    private Context context;

    /**
     * Only stores the context; no pool exists and nothing can play until initialize is called.
     */
    public CalculatorSoundPlayer(Context context) {
        this.context = context;
    }

    /**
     * Creates a pool only if none exists, using the builder on API 21 and later and the legacy
     * constructor otherwise, both with ten streams on the music stream, then loads every clip with
     * priority 1. When called from initialize the pool already exists, so the creation step is
     * skipped.
     */
    private void loadSounds(Context ctx) {
        if (this.soundPool == null) {
            if (Build.VERSION.SDK_INT >= 21) {
                SoundPool.Builder sound2 = new SoundPool.Builder();
                sound2.setMaxStreams(10);
                AudioAttributes.Builder attributebuilder = new AudioAttributes.Builder();
                attributebuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
                sound2.setAudioAttributes(attributebuilder.build());
                this.soundPool = sound2.build();
            } else {
                this.soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
            }
        }

        if (this.soundPool == null) {
            return;
        }
        // The loads run in order inside one try, so if one throws, fields assigned before it keep
        // their new IDs and the rest keep their earlier values.
        try {
            soundZero = soundPool.load(ctx, R.raw.zero,1);
            soundOne = soundPool.load(ctx, R.raw.one,1);
            soundTwo = soundPool.load(ctx, R.raw.two,1);
            soundThree = soundPool.load(ctx, R.raw.three, 1);
            soundFour = soundPool.load(ctx, R.raw.four,1);
            soundFive = soundPool.load(ctx, R.raw.five,1);
            soundSix = soundPool.load(ctx, R.raw.six,1);
            soundSeven = soundPool.load(ctx, R.raw.seven,1);
            soundEight = soundPool.load(ctx, R.raw.eight,1);
            soundNine = soundPool.load(ctx, R.raw.nine,1);
            soundPoint = soundPool.load(ctx, R.raw.point,1);
            soundPercent = soundPool.load(ctx, R.raw.percent,1);


            soundPlus = soundPool.load(ctx, R.raw.plus,1);
            soundMinus = soundPool.load(ctx, R.raw.minus,1);
            soundMultiply = soundPool.load(ctx, R.raw.multiply,1);
            soundDivide = soundPool.load(ctx, R.raw.divide,1);

            soundClear = soundPool.load(ctx, R.raw.ac,1);
            soundDelete = soundPool.load(ctx, R.raw.del,1);
            soundEqual = soundPool.load(ctx, R.raw.equal,1);

            soundArcsin = soundPool.load(ctx, R.raw.arcsin,1);
            soundArccos = soundPool.load(ctx, R.raw.arccos,1);
            soundArctan = soundPool.load(ctx, R.raw.arctan,1);
            soundMod = soundPool.load(ctx, R.raw.mod,1);

            soundSquare2 = soundPool.load(ctx, R.raw.square2,1);
            soundSquare3 = soundPool.load(ctx, R.raw.square3,1);
            soundSqrt2 = soundPool.load(ctx, R.raw.sqrt2,1);
            soundSqrt3 = soundPool.load(ctx, R.raw.sqrt3,1);
            soundOpposite = soundPool.load(ctx, R.raw.opposite,1);
            soundReciprocal = soundPool.load(ctx, R.raw.reciprocal,1);

            soundTen = soundPool.load(ctx, R.raw.ten,1);
            soundHundred = soundPool.load(ctx, R.raw.hundred,1);
            soundThousand = soundPool.load(ctx, R.raw.thousand,1);
            soundTenThousand = soundPool.load(ctx, R.raw.tenthousand,1);
            soundHundredMillion = soundPool.load(ctx, R.raw.hundredmillion,1);
            soundNegative = soundPool.load(ctx, R.raw.fuhao,1);

            soundFactorial = soundPool.load(ctx, R.raw.factorial,1);
            soundLeftBracket = soundPool.load(ctx, R.raw.leftbracket,1);
            soundRightBracket = soundPool.load(ctx, R.raw.rightbracket,1);

            soundSin = soundPool.load(ctx, R.raw.sin,1);
            soundCos = soundPool.load(ctx, R.raw.cos,1);
            soundLog = soundPool.load(ctx, R.raw.log,1);
            soundTan = soundPool.load(ctx, R.raw.tan,1);
            soundE = soundPool.load(ctx, R.raw.e,1);
            soundRadical = soundPool.load(ctx, R.raw.radical,1);
            soundEde = soundPool.load(ctx, R.raw.ede,1);
            soundLn = soundPool.load(ctx, R.raw.ln,1);
            soundPi = soundPool.load(ctx, R.raw.pi,1);
            soundPow = soundPool.load(ctx, R.raw.pow,1);
            soundTap = soundPool.load(ctx, R.raw.tap,1);
            soundGcd = soundPool.load(ctx, R.raw.gcd,1);
            soundLcm = soundPool.load(ctx, R.raw.lcm,1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the text one character at a time. Each recognised ASCII digit, sign or point, or its
     * Chinese counterpart, plays its clip and then blocks the calling thread for 400 ms, while any
     * other character is skipped with no pause. For example '1.0E-4' plays one, point, zero, the
     * clip for 'E', the negative clip and four, taking about 2.4 seconds.
     */
    private void playSequence(String sequence) {
        for (int i = 0; i < sequence.length(); i++) {
            // Checked before every character, so clearing speaking or releasing the pool stops the
            // sequence before the next clip.
            if (!speaking || soundPool == null) {
                return;
            }
            switch (sequence.charAt(i)) {
                case '1':
                case '一':
                    // Volume 1.0 on both channels, priority 1, loop 0 (play once) and normal rate;
                    // every case below uses the same arguments.
                    soundPool.play(soundOne, 1.0f, 1.0f, 1, 0, 1.0f);
                    this.pause();
                    break;
                case '2':
                case '二':
                    soundPool.play(soundTwo, 1.0f, 1.0f, 1, 0, 1.0f);
                    this.pause();
                    break;
                case '3':
                case '三':
                    soundPool.play(soundThree, 1.0f, 1.0f, 1, 0, 1.0f);
                    this.pause();
                    break;
                case '4':
                case '四':
                    soundPool.play(soundFour, 1.0f, 1.0f, 1, 0, 1.0f);
                    this.pause();
                    break;
                case '5':
                case '五':
                    soundPool.play(soundFive, 1.0f, 1.0f, 1, 0, 1.0f);
                    this.pause();
                    break;
                case '6':
                case '六':
                    soundPool.play(soundSix, 1.0f, 1.0f, 1, 0, 1.0f);
                    this.pause();
                    break;
                case '7':
                case '七':
                    soundPool.play(soundSeven, 1.0f, 1.0f, 1, 0, 1.0f);
                    this.pause();
                    break;
                case '8':
                case '八':
                    soundPool.play(soundEight, 1.0f, 1.0f, 1, 0, 1.0f);
                    this.pause();
                    break;
                case '9':
                case '九':
                    soundPool.play(soundNine, 1.0f, 1.0f, 1, 0, 1.0f);
                    this.pause();
                    break;
                case '0':
                case '零':
                    soundPool.play(soundZero, 1.0f, 1.0f, 1, 0, 1.0f);
                    this.pause();
                    break;
                case '-':
                case '负':
                    soundPool.play(soundNegative, 1.0f, 1.0f, 1, 0, 1.0f);
                    this.pause();
                    break;
                case '.':
                case '点':
                    soundPool.play(soundPoint, 1.0f, 1.0f, 1, 0, 1.0f);
                    this.pause();
                    break;
                // Chinese place-value units have no ASCII counterpart, so only the Chinese
                // character selects them.
                case '十':
                    soundPool.play(soundTen, 1.0f, 1.0f, 1, 0, 1.0f);
                    this.pause();
                    break;
                case '百':
                    soundPool.play(soundHundred, 1.0f, 1.0f, 1, 0, 1.0f);
                    this.pause();
                    break;
                case '千':
                    soundPool.play(soundThousand, 1.0f, 1.0f, 1, 0, 1.0f);
                    this.pause();
                    break;
                case '万':
                    soundPool.play(soundTenThousand, 1.0f, 1.0f, 1, 0, 1.0f);
                    this.pause();
                    break;
                case '亿':
                    soundPool.play(soundHundredMillion, 1.0f, 1.0f, 1, 0, 1.0f);
                    this.pause();
                    break;
                // 'E' comes from Java's scientific notation, as produced in the small-number
                // branch of playNumber.
                case 'E':
                    soundPool.play(soundEde, 1.0f, 1.0f, 1, 0, 1.0f);
                    this.pause();
                    break;
            }

        }
    }
    /**
     * Scratch fields holding playNumber's last formatted text and decimal tail; each nonzero call
     * overwrites the formatted text.
     */
    private String formattedNumber;
    private String decimalSuffix;
    /**
     * Always replaces the pool with a new legacy-constructor pool, even when context is null, so
     * playKey runs afterward but finds only zero IDs unless the voice preference is on.
     */
    public void initialize(Context context) {
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        if (context == null) {
            return;
        }
        AppPreferences pref = new AppPreferences(context);
        // The voice preference is read only here, so changing it later has no effect until
        // initialize runs again.
        boolean voiceIsOn = pref.isVoice();
        if (voiceIsOn) {
            try {
                loadSounds(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps a key label to its stored sound ID and plays it immediately, without sleeping and
     * without checking speaking. Labels must match exactly, for example '×' and '÷' rather than
     * ASCII operators; both 'lg' and 'log2' play the same log clip.
     */
    public void playKey(String s) {
        if (soundPool == null) {
            return;
        }
        int action = 0;
        try {
            switch (s){
                case "0":
                    action = soundZero;
                    break;
                case "1":
                    action = soundOne;
                    break;
                case "2":
                    action = soundTwo;
                    break;
                case "3":
                    action = soundThree;
                    break;
                case "4":
                    action = soundFour;
                    break;
                case "5":
                    action = soundFive;
                    break;
                case "6":
                    action = soundSix;
                    break;
                case "7":
                    action = soundSeven;
                    break;
                case "8":
                    action = soundEight;
                    break;
                case "9":
                    action = soundNine;
                    break;
                case ".":
                    action = soundPoint;
                    break;
                case "%":
                    action = soundPercent;
                    break;
                case "+":
                    action = soundPlus;
                    break;
                case "-":
                    action = soundMinus;
                    break;
                case "×":
                    action = soundMultiply;
                    break;
                case "÷":
                    action = soundDivide;
                    break;
                case "C":
                    action = soundClear;
                    break;
                case "DEL":
                    action = soundDelete;
                    break;
                case "=":
                    action = soundEqual;
                    break;
                case "n!":
                    action = soundFactorial;
                    break;
                case "(":
                    action = soundLeftBracket;
                    break;
                case ")":
                    action = soundRightBracket;
                    break;
                case "^(2)":
                    action = soundSquare2;
                    break;
                case "^(3)":
                    action = soundSquare3;
                    break;
                case "^":
                    action = soundPow;
                    break;
                case "asin":
                    action = soundArcsin;
                    break;
                case "acos":
                    action = soundArccos;
                    break;
                case "atan":
                    action = soundArctan;
                    break;
                case "3√":
                    action = soundSqrt3;
                    break;
                case "mod":
                    action = soundMod;
                    break;
                case "×(-1)":
                    action = soundOpposite;
                    break;
                case "^(-1)":
                    action = soundReciprocal;
                    break;
                case "sin":
                    action = soundSin;
                    break;
                case "cos":
                    action = soundCos;
                    break;
                case "tan":
                    action = soundTan;
                    break;
                case "lg":
                    action = soundLog;
                    break;
                case "ln":
                    action = soundLn;
                    break;
                case "log2":
                    action = soundLog;
                    break;
                case "√":
                    action = soundRadical;
                    break;
                case "π":
                    action = soundPi;
                    break;
                case "2√":
                    action = soundSqrt2;
                    break;
                case "e":
                    action = soundE;
                    break;
                case "gcd":
                    action = soundGcd;
                    break;
                case "lcm":
                    action = soundLcm;
                    break;
                case "tap":
                    action = soundTap;
                    break;
                default:
                    // Unknown keys play nothing.
                    return;
            }
            // Reached only for a matched label, since the default case returns before this call.
            soundPool.play(action, 1.0f, 1.0f, 1, 0, 1.0f);
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * Frees the pool and nulls it, so later playKey and playSequence calls return at once;
     * initialize can be called again to rebuild it.
     */
    public void release() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    /**
     * Fixed 400 ms gap that blocks the caller, so a sequence of n recognised characters holds the
     * thread for about 400n ms. An interrupt ends this pause early and the sequence continues with
     * the next character.
     */
    private void pause() {
        try {
            Thread.sleep(400L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Strips any '=' from the text and parses it as a double; non-numeric input makes parseDouble
     * throw NumberFormatException out of this method. After one pause the value is spoken. Values
     * within ±0.001 of zero skip formatting and are spoken from Java's own text, so 0 gives '0.0',
     * shortened to '0', and 0.0001 gives '1.0E-4'.
     */
    public void playNumber(String s) {
        // Set before anything plays so playSequence does not return at its first check.
        speaking = true;

        s = s.replace("=", "");
        double x=Double.parseDouble(s);
        this.pause();
        // Only magnitudes strictly above 0.001 go through NumberFormatter; exactly 0.001 or -0.001
        // fall to the raw branch below.
        if (x > 0.001 || x < -0.001) {
            this.formattedNumber = NumberFormatter.format(x);
            // Collapses that pair into a single '亿' before playback.
            this.formattedNumber = this.formattedNumber.replaceAll("亿万", "亿");
            // Inputs without a point, and values of 1.0E7 or more, play only the formatted text.
            // The comparison is signed, so a negative decimal such as -2.5 still reaches the
            // suffix branch.
            if (s.indexOf(".") == -1 || x >= 1.0E7) {
                this.playSequence(this.formattedNumber);
                return;
            }
            // Takes the decimal part from the input text, point included; for '12.5' indexOf gives
            // 2 and the suffix is '.5', which playSequence reads as point, five.
            this.decimalSuffix = s.substring(s.indexOf("."), s.length());
            this.playSequence(this.formattedNumber + this.decimalSuffix);
            return;
        }
        // Concatenation uses Double.toString, which switches to scientific notation below 0.001,
        // so such values are read character by character, including 'E' and '-'.
        String s2 = x + "";
        if (s2.equals("0.0")) {
            s2 = "0";
        }
        this.playSequence(s2);
    }
}
