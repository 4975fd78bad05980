/*
 * Builds test data for the ECU model. ecu resets the EcuV1 singleton and fills it with five maps,
 * covering 8-bit with two column blocks, 16-bit in both byte orders, signed, button and decimal
 * cases; writeEcu serialises that ECU. writeOldEcu builds and serialises a smaller ECU through the
 * com.brirolor.store classes. image makes a 65536-cell tune of seeded random bytes with the
 * current ECU's check bytes copied in, so ecu should run first. writeTune saves an image through
 * SaveDataFile after setting the checksum type from that image.
 */
package com.dorbeto;

import com.dorbeto.ecu.io.SaveDataFile;
import com.dorbeto.ecu.store.ButtonStateV1;
import com.dorbeto.ecu.store.EcuV1;
import com.dorbeto.ecu.store.MapV1;
import com.dorbeto.ecu.store.Singleton;
import com.dorbeto.io.Serializer;
import com.dorbeto.model.Checksum;

import java.io.File;
import java.util.Random;

/**
 * A test ECU and tunes for it. Maps: 0 "Fuel" 8-bit 4 x (3 + 2) with axes, 1 "Boost" 16-bit (factor 2)
 * high byte first 1 x 4, 2 "Timing" signed 2 x 2, 3 "Mode" buttons, 4 "Lambda" 16-bit (factor
 * 0.5) low byte first 3 x 3 with one decimal place.
 */
public class Fixtures {

	/**
	 * The check bytes sit at 0x100, below every map address used here (the lowest is 0x1000), so
	 * they never overlap map data.
	 */
	public static final int CHECK_BYTES_AT = 0x100;

	public static EcuV1 ecu() {
		// The reset makes getInstance hand back a new ECU rather than one filled by an earlier
		// call.
		EcuV1.setInstance(null);
		EcuV1 ecu = EcuV1.getInstance();
		ecu.setEcuName("Test ECU");
		ecu.setDescription("An ECU for tests");
		ecu.setEcuSize(64);
		ecu.setEgBytesFromAdress(CHECK_BYTES_AT);
		for (int i = 0; i < 5; i++) {
			ecu.setExampleByte(i, 0x30 + i);
		}
		ecu.setCsAddressRangeFrom(0x8000);
		ecu.setCsAddressRangeTo(0x8FFF);
		ecu.setCsCorrectionFrom(0x9000);
		ecu.setCsCorrectionTo(0x9001);
		// Fuel has 4 rows of 3 low plus 2 high 8-bit cells. The y axis is 4 bytes from 0x1200, and
		// the x axis is 3 bytes from 0x1210 plus 2 from 0x1220.
		MapV1 fuel = map(0, "Fuel", 0, 4, 3, 2, 0x1000);
		fuel.setDataHighStart(0x1100);
		fuel.setyAxisLowStart(0x1200);
		fuel.setxAxisLowStart(0x1210);
		fuel.setxAxisHighStart(0x1220);
		fuel.setxAxisLabel("RPM");
		fuel.setyAxisLabel("Load");
		MapV1 boost = map(1, "Boost", 0, 1, 4, 0, 0x2000);
		// map() switches the 8-bit flag on for every map, so each 16-bit map turns it off here.
		boost.setData8Bit(false);
		boost.setData16BitHiLo(true);
		boost.setDataFactor(2F);
		MapV1 timing = map(2, "Timing", 0, 2, 2, 0, 0x3000);
		timing.setDataSigned(true);
		// Type 1 marks a button map. Its dimensions and start are zero because its states carry
		// their own addresses.
		MapV1 mode = map(3, "Mode", 1, 0, 0, 0, 0);
		// Both states cover the two bytes at 0x4000. Bytes 0, 0 there select Off, 1, 2 select On,
		// and any other pair selects neither.
		ButtonStateV1 off = new ButtonStateV1(3, 0);
		off.setLabel("Off");
		off.setFromAddress(0x4000);
		off.setTableData(new int[] { 0, 0 });
		ButtonStateV1 on = new ButtonStateV1(3, 1);
		on.setLabel("On");
		on.setFromAddress(0x4000);
		on.setTableData(new int[] { 1, 2 });
		mode.setButtonStates(new ButtonStateV1[] { off, on });
		mode.setNoOfButtons(2);
		// Lambda cells are low byte first with factor 0.5. For example, bytes 0x03, 0x01 read
		// 0x0103 = 259 and show as 129.5 with one decimal place.
		MapV1 lambda = map(4, "Lambda", 0, 3, 3, 0, 0x5000);
		lambda.setDecimalPlaces(1);
		lambda.setData8Bit(false);
		lambda.setData16BitLoHi(true);
		lambda.setDataFactor(0.5F);
		ecu.setMaps(new MapV1[] { fuel, boost, timing, mode, lambda });
		ecu.setNoOfMaps(5);
		return ecu;
	}

	/**
	 * Every map starts 8-bit with unit data and axis factors and x label X. Offsets are left at
	 * whatever MapV1 starts with.
	 */
	private static MapV1 map(int id, String name, int type, int rows, int lowCols, int highCols, int start) {
		MapV1 map = new MapV1(id);
		map.setMapName(name);
		map.setMapType(type);
		map.setDescription(name + " map");
		map.setDimsLowRows(rows);
		map.setDimsLowCols(lowCols);
		map.setDimsHighCols(highCols);
		map.setDataLowStart(start);
		map.setData8Bit(true);
		map.setDataFactor(1F);
		map.setxAxisFactor(1F);
		map.setyAxisFactor(1F);
		map.setxAxisLabel("X");
		return map;
	}

	public static File writeEcu(File dir, String name) {
		File file = new File(dir, name);
		Serializer.serialize(ecu(), file, "Cannot write test ECU");
		return file;
	}

	/**
	 * An ECU written from the older model: a 2 x 3 map "Spark" with x-axis precision and a
	 * button map "Launch".
	 */
	public static File writeOldEcu(File dir, String name) {
		// This resets the other model's singleton in the same way, so its maps come only from this
		// call.
		com.brirolor.store.EcuV1.setInstance(null);
		com.brirolor.store.EcuV1 ecu = com.brirolor.store.EcuV1.getInstance();
		ecu.setEcuName("Old ECU");
		ecu.setDescription("An ECU of the older model");
		ecu.setEcuSize(32);
		com.brirolor.store.MapV1 spark = new com.brirolor.store.MapV1(0);
		spark.setMapName("Spark");
		spark.setMapType(0);
		spark.setDimsLowRows(2);
		spark.setDimsLowCols(3);
		spark.setDataLowStart(0x100);
		spark.setDataFactor(1F);
		spark.setxAxisLabel("RPM");
		spark.setXaxisPrecision(true);
		com.brirolor.store.MapV1 launch = new com.brirolor.store.MapV1(1);
		launch.setMapName("Launch");
		launch.setMapType(1);
		com.brirolor.store.ButtonStateV1 state = new com.brirolor.store.ButtonStateV1(1, 0);
		state.setLabel("Hold");
		launch.setButtonStates(new com.brirolor.store.ButtonStateV1[] { state });
		launch.setNoOfButtons(1);
		ecu.setMaps(new com.brirolor.store.MapV1[] { spark, launch });
		ecu.setNoOfMaps(2);
		File file = new File(dir, name);
		Serializer.serialize(ecu, file, "Cannot write old test ECU");
		return file;
	}

	/**
	 * A tune image for the test ECU: seeded random bytes with the check bytes in place.
	 */
	public static int[] image(long seed) {
		// 65536 cells cover every address used, up to the checksum correction at 0x9001. The Gui
		// helpers also wait for a saved file of exactly this length.
		int[] data = new int[65536];
		// A fixed seed gives the same bytes on every run for the same seed.
		Random random = new Random(seed);
		for (int i = 0; i < data.length; i++) {
			data[i] = random.nextInt(256);
		}
		int[] check = EcuV1.getInstance().getEgBytes();
		// The random bytes at CHECK_BYTES_AT are overwritten, one cell per check byte.
		System.arraycopy(check, 0, data, CHECK_BYTES_AT, check.length);
		return data;
	}

	/**
	 * Writes a tune through the program's own save, checksummed as a loaded tune would be.
	 */
	public static File writeTune(File file, int[] data) {
		// The checksum type is assessed from this same data before saving, as opening the image
		// would set it.
		Singleton.getInstance().setCheckumType(Checksum.assessForCheckumType(data));
		SaveDataFile.save(file.getAbsolutePath(), data, false);
		return file;
	}
}
