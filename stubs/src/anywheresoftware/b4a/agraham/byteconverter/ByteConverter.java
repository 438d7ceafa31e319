// Stand-in for the ByteConverter library class agraham.byteconverter.ByteConverter, written from its caller
// miscfunction._md5: HexFromBytes gives upper-case hex (the md5_comanda sample in the protocol is upper case).
package anywheresoftware.b4a.agraham.byteconverter;

public class ByteConverter {
    public String HexFromBytes(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data)
            sb.append(String.format("%02X", b & 0xff));
        return sb.toString();
    }
}
