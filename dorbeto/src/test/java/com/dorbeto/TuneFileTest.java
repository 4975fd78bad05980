/*
 * Checks the tune file rules directly on the load and checksum classes: writing and reading back,
 * the two checksum modes and refusal of files whose check bytes don't match. Each test first sets
 * up the test ECU with Fixtures.ecu, because the loader and Checksum read their settings from it.
 * Only the out-of-range checksum case goes through the GUI, to answer its message.
 */
package com.dorbeto;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorbeto.arrays.ArrayUtil;
import com.dorbeto.ecu.io.LoadDataFile;
import com.dorbeto.ecu.store.EcuV1;
import com.dorbeto.ecu.store.Singleton;
import com.dorbeto.model.Checksum;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * The rules the tune files rest on: saving and reading back, the checksums and the check bytes.
 */
public class TuneFileTest {

	@Test
	public void savedTuneReadsBackWithTheSameValues() throws Exception {
		EcuV1 ecu = Fixtures.ecu();
		int[] image = Fixtures.image(1);
		File file = Fixtures.writeTune(File.createTempFile("tune", ".034"), image);
		int[] read = LoadDataFile.openFileForData(file.getPath(), false);
		assertEquals(65536, read.length);
		// The two checksum correction slots may differ after writing, so they are copied from the
		// source image before the arrays are compared.
		read[ecu.getCsCorrectionFrom()] = image[ecu.getCsCorrectionFrom()];
		read[ecu.getCsCorrectionTo()] = image[ecu.getCsCorrectionTo()];
		assertArrayEquals(image, read);

		ecu.setEcuSize(32);
		ecu.setChecksumDissabledState(true);
		read = LoadDataFile.openFileForData(Fixtures.writeTune(file, image).getPath(), false);
		assertEquals(65536, read.length);
		// With a 32-sized ECU and the checksum off, reading still gives 65536 values, and the
		// lower 32768 match the upper 32768.
		assertArrayEquals(Arrays.copyOf(read, 32768), Arrays.copyOfRange(read, 32768, 65536));
	}

	@Test
	public void bothChecksumsHoldAfterDoChecksum() throws Exception {
		EcuV1 ecu = Fixtures.ecu();
		int[] image = Fixtures.image(2);
		// The checksum type is assessed again from the image before each doChecksum.
		Singleton.getInstance().setCheckumType(Checksum.assessForCheckumType(image));
		int[] twoByte = Checksum.doChecksum(image, false);
		int sum = ArrayUtil.sumBytes(Arrays.copyOfRange(twoByte, 0x8000, 0x9000));
		// The low 16 bits of the sum over 0x8000 to 0x8FFF are stored high byte first at 0x9000
		// and 0x9001; a sum of 0x12345 would be stored as 0x23 and 0x45.
		assertEquals(sum & 0xFFFF, twoByte[0x9000] << 8 | twoByte[0x9001]);

		ecu.setCsAddressRangeTo(0x9FFF);
		ecu.setCsCorrectionTo(0x900F);
		ecu.setCsEnableFullByte(true);
		// The target is 1000 below the current sum over 0x8000 to 0x9FFF, so the sixteen slots
		// from 0x9000 to 0x900F have to be lowered to reach it while each stays a byte from 0 to
		// 255.
		int target = ArrayUtil.sumBytes(Arrays.copyOfRange(image, 0x8000, 0xA000)) - 1000;
		ecu.setCsFullByteValue(target);
		Singleton.getInstance().setCheckumType(Checksum.assessForCheckumType(image));
		int[] fullByte = Checksum.doChecksum(image, false);
		assertEquals(target, ArrayUtil.sumBytes(Arrays.copyOfRange(fullByte, 0x8000, 0xA000)));
		for (int i = 0x9000; i <= 0x900F; i++) {
			assertEquals(true, fullByte[i] >= 0 && fullByte[i] <= 255);
		}

		// correction slots past the end of the tune: the checksum can't be applied, and the user
		// is told so
		ecu.setCsCorrectionFrom(65537);
		ecu.setCsCorrectionTo(65538);
		final int[] tune = image;
		// Run on a thread of its own because the error is shown as a message that this thread
		// answers.
		new Thread(new Runnable() {
			public void run() {
				Checksum.doChecksum(tune, false);
			}
		}).start();
		assertTrue(Gui.answerMessage().startsWith("Error applying full byte checksum"));
	}

	@Test
	public void fileWhoseCheckBytesDoNotMatchIsRefused() throws Exception {
		Fixtures.ecu();
		int[] image = Fixtures.image(3);
		// Changing a single check byte is enough for the loader to return null, and an empty file
		// gets null as well.
		image[Fixtures.CHECK_BYTES_AT + 4] = 0;
		File file = Fixtures.writeTune(File.createTempFile("other", ".034"), image);
		assertNull(LoadDataFile.openFileForData(file.getPath(), false));
		Files.write(file.toPath(), new byte[0]);
		assertNull(LoadDataFile.openFileForData(file.getPath(), false));
	}
}
