/*
 * Stand-in for the phone's sound device, com.nokia.mid.sound.Sound, which no registry serves.
 * It makes no sound: play() prints one line naming the sound by its size and gain, so a run
 * shows when the phone would sound.
 */
package com.nokia.mid.sound;

public class Sound {

	private int size;
	private int gain;

	public Sound(byte[] data, int type) {
		size = data.length;
	}

	public void setGain(int gain) {
		this.gain = gain;
	}

	public void play(int loops) {
		System.out.println("Sound: play " + size + " bytes at gain " + gain);
	}

	public void stop() {
		// nothing plays, so nothing stops
	}

}
