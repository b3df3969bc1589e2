/*
 * Starts four qrrthread workers numbered 1 to 4, each given the same four command-line arguments;
 * main returns without waiting for them.
 */
package bowtie.align;

import java.io.IOException;
import java.util.ArrayList;

public class qrr {
 
	public static void main(String[] args) throws IOException {

		String ref = args[0]; 
		String readsFile= args[1];
		String outputPrefix = args[2];
		// Each worker passes this count on to its own process.
		int threadCount = Integer.parseInt(args[3]);

		int indexCount = 4;
		int index = 1;
		
		ArrayList<qrrthread> threads = new ArrayList<>(); 
		for (int j = 0; j < indexCount; j++) {	
			qrrthread t = new qrrthread(ref, readsFile, outputPrefix,threadCount, index);
			threads.add(j, t);
			System.out.println("Starting threads" );
			threads.get(j).start();
			index = index+1;
		}
	}
}
