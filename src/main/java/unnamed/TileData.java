/*
 * Plain holder of one public byte array and two public short arrays, with no logic of its own.
 */
package unnamed;

public final class TileData {

	public byte bytes[];

	public short firstShorts[];
	public short secondShorts[];
}
