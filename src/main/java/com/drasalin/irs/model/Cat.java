/*
 * The package-private constructor stores id and name, and main prints a fixed string.
 */
package com.drasalin.irs.model;

public class Cat {
 int id;
 String name;
 
 Cat(int id,String name){
	 this.id=id;
	 this.name=name;
 }
 
 public static void main(String[] args) {
		System.out.print("ddd");
	}
}
