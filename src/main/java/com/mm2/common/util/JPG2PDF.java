/*
 * Turns JPEG bytes into the bytes of a one-page A4 PDF. convertImage first passes the input
 * through compressJpg, which decodes it with ImageIO and re-encodes it as JPEG at quality 0.25,
 * then places the smaller image on the page scaled to the page width.
 */
package com.mm2.common.util;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class JPG2PDF {

	/**
	 * Convert a jpg image to pdf format. (Full Page)
	 * 
	 * @param imgg
	 *            byte array jpg image
	 * 
	 * @return byte array pdf image
	 * @throws BadElementException
	 *             When Image Exception
	 * @throws IOException
	 *             When File IO operation Exception
	 */
	public byte[] convertImage(byte[] imgg) throws BadElementException, IOException {
		byte[] img = compressJpg(imgg);
		ByteArrayOutputStream baosPDF = new ByteArrayOutputStream(1024);
		Document document = new Document();
		try {
			Image image = Image.getInstance(img);
			PdfWriter.getInstance(document, baosPDF);

			int indentation = 0;
			document.setPageSize(PageSize.A4);
			document.setMargins(2, 2, 2, 2);
			// The scale is a percentage that fits the image to the page width minus the 2-point
			// margins: with A4's 595-point width and an image width of 1000, (595 - 2 - 2 - 0) /
			// 1000 * 100 gives 59.1. Only width enters the calculation, so the image height is not
			// fitted.
			float scaler = ((document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin() - indentation)
					/ image.getWidth()) * 100;
			image.scalePercent(scaler);

			document.open();
			document.add(image);
			document.close();
		} catch (BadElementException ex) {
			throw ex;
		} catch (IOException ex) {
			throw ex;
		} finally {
			// Closes the document if an exception left it open.
			if (document.isOpen()) {
				document.close();
			}
		}
		return baosPDF.toByteArray();
	}

	private byte[] compressJpg(byte[] img) throws IOException {
		try (ByteArrayInputStream is = new ByteArrayInputStream(img)) {

			ByteArrayOutputStream os = new ByteArrayOutputStream(1024);
			float quality = 0.25f;

			BufferedImage image = ImageIO.read(is);

			Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName("jpg");
			if (!writers.hasNext()) {
				throw new IllegalStateException("No writers found");
			}
			ImageWriter writer = writers.next();
			ImageOutputStream ios = ImageIO.createImageOutputStream(os);
			writer.setOutput(ios);

			ImageWriteParam param = writer.getDefaultWriteParam();
			param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
			param.setCompressionQuality(quality);

			// Writes with null thumbnails and metadata, so metadata read from the input is not
			// passed to the writer.
			writer.write(null, new IIOImage(image, null, null), param);
			// Flushes the image stream before reading the byte array so that bytes still buffered
			// in ios reach os.
			ios.flush();
			byte[] bb = os.toByteArray();

			os.close();
			ios.close();
			writer.dispose();

			return bb;
		}
	}

}
