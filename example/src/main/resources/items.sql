create table item (id int primary key, name varchar(20));
insert into item select x, 'item' || x from system_range(1, 50);
